/*
 * Runs the app several times in one test against one server. Settings written by one start are
 * read by the next, and the server's release rule is changed between starts. Each start goes
 * through startAndSettle, which waits for the app's queued AsyncTask work and then the main
 * looper, so any version dialog is already shown when the test looks for it. The rule moves from
 * nothing, to advice, to a forced upgrade. A final start with external storage mounted takes the
 * upgrade through to the install intent.
 */
package com.ku6.client.ui;

import static com.ku6.client.ui.ClientScreens.start;
import static com.ku6.client.ui.ClientScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.ku6.client.downloader.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

import standin.StandInServer;

/**
 * The menu's settings: the clarity picked and the wifi-only switch are kept for the next start;
 * each start shows the server's version rule for this version (nothing, advice, or a forced
 * upgrade that closes the app when refused); an accepted upgrade downloads the release for the
 * installer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clarityAndWifiOnlyAreKeptAndTheVersionRuleIsShown() throws Exception {
        MenuPage menu = startAndSettle();
        // Only dialogs shown since the reset in startAndSettle count, so null means this start
        // showed none.
        assertNull("3.1.1 is the current version", ShadowDialog.getLatestDialog());
        menu.findViewById(R.id.menu_setting).performClick();
        assertEquals("3.1.1", ((TextView) menu.findViewById(R.id.tv_versioncode)).getText().toString());
        menu.findViewById(R.id.layout_clarity).performClick();
        AlertDialog clarity = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, clarity.getListView().getCheckedItemPosition());
        // Picking an item both records the clarity and closes the dialog.
        shadowOf(clarity).clickOnItem(2);
        assertFalse(clarity.isShowing());
        TextView open = (TextView) menu.findViewById(R.id.tv_open);
        // The wifi-only state is read from the text colour of tv_open: black when on, any other
        // colour when off.
        int black = menu.getResources().getColor(R.color.black);
        assertEquals("wifi-only is on at first", black, open.getCurrentTextColor());
        menu.findViewById(R.id.layout_wifi).performClick();
        assertTrue(open.getCurrentTextColor() != black);

        // With these two versions the next start shows advice the user may decline; with both set
        // to 3.2.0 below, it becomes a forced upgrade.
        server.state().release("3.2.0", "3.0.0");
        menu = startAndSettle();
        AlertDialog advice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题", ((TextView) shadowOf(advice).getView()).getText().toString());
        advice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dialog button clicks are finished through a message on the main looper, so the looper is
        // idled before the dialog and the activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(advice.isShowing());
        assertFalse(menu.isFinishing());
        menu.findViewById(R.id.menu_setting).performClick();
        open = (TextView) menu.findViewById(R.id.tv_open);
        // A fresh MenuPage shows the switch as it was turned off in the earlier start, so the
        // value outlives the activity.
        assertTrue("wifi-only stays off", open.getCurrentTextColor() != black);
        menu.findViewById(R.id.layout_wifi).performClick();
        assertEquals(black, open.getCurrentTextColor());
        assertTrue("downloads follow the switch", DownloadManager.getInst(menu).isWifiOnly());
        menu.findViewById(R.id.layout_clarity).performClick();
        assertEquals("高清 stays picked", 2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());

        server.state().release("3.2.0", "3.2.0");
        menu = startAndSettle();
        AlertDialog force = ShadowAlertDialog.getLatestAlertDialog();
        force.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("refusing a forced upgrade closes the app", menu.isFinishing());

        // with a memory card, 下载安装 downloads the release the server names for the installer
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MenuPage upgrading = startAndSettle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in the queue, so the next line still receives it.
        waitFor(() -> shadowOf(upgrading).peekNextStartedActivity() != null);
        Intent install = shadowOf(upgrading).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Opening the file as a zip checks that the download is a whole archive, not just a file
        // with the right name.
        try (ZipFile apk = new ZipFile(install.getData().getPath())) {
            assertEquals("app_3.2.0.apk", new File(apk.getName()).getName());
            assertTrue(apk.size() > 0);
        }
    }

    /**
     * Starts the app and waits until the requests it sent (the home feed, then the version
     * check, one after the other) have been answered.
     */
    private static MenuPage startAndSettle() throws Exception {
        // Clears dialogs recorded by earlier starts, which the latest-dialog lookups would
        // otherwise return.
        ShadowDialog.reset();
        MenuPage menu = start();
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so this marker sets done only
        // after every AsyncTask queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        // The results of those tasks are posted to the main looper, so it is idled once they are
        // done.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }
}
