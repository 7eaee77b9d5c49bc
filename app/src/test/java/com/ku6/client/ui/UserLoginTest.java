/*
 * Walks the menu's login item through each outcome against the server. First come the two sign-in
 * choices of its dialog, which both end in a toast with the menu still logged out. Then sessions
 * are handed to UserLogin directly, first one the server rejects and then a valid one. Last comes
 * the logout confirmation. Login state is checked both on the item's text and in SharedPreference.
 */
package com.ku6.client.ui;

import static com.ku6.client.ui.ClientScreens.passportSession;
import static com.ku6.client.ui.ClientScreens.start;
import static com.ku6.client.ui.ClientScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.ku6.client.data.SharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The menu's login item: both sign-in ways of the SDK answer as a user who cancels and leave the
 * menu logged out; a session the SDK hands over logs in, and the item then logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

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
    public void signInsAreCancelledAndASessionLogsInUntilLogout() throws Exception {
        MenuPage menu = start();
        final TextView item = (TextView) menu.findViewById(R.id.menu_login);
        assertEquals("登录", item.getText());

        item.performClick();
        // Item 0 of the choice dialog opens the username and password dialog that is fetched next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) password.findViewById(R.id.username)).setText("moviefan");
        ((EditText) password.findViewById(R.id.password)).setText("fan12345");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result toast comes through the main looper, so the looper is idled first.
        ShadowLooper.idleMainLooper();
        assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());

        item.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        // The second choice also ends in a toast, making two so far, and the item still reads 登录.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("登录", item.getText());
        assertFalse(SharedPreference.isLogin(menu));

        // a session the server doesn't know is refused with its message
        new UserLogin(menu).requestUserInfoData("0badc0ffee");
        // The reply comes back asynchronously, so the test polls for the toast instead of idling
        // once.
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录", item.getText());
        new UserLogin(menu).requestUserInfoData(passportSession("13800000004", "meishi666"));
        waitFor(() -> "厨房里的猫".equals(item.getText().toString()));

        item.performClick();
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the logout; the item and the stored login then return to
        // the logged-out state.
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("登录", item.getText());
        assertFalse(SharedPreference.isLogin(menu));
    }
}
