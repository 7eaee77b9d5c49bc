/*
 * Walks from a search to the download module with StandInServer behind it, reading the module's
 * list both through its DownloadAdapter cursor and through its row views. Cursor position n is
 * child view n + 1 because of the header. count() and waitFor together hold each step until the
 * list has drawn everything the cursor holds.
 */
package com.ku6.client.ui;

import static com.ku6.client.ui.ClientScreens.follow;
import static com.ku6.client.ui.ClientScreens.start;
import static com.ku6.client.ui.ClientScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ku6.client.adapter.DownloadAdapter;
import com.ku6.client.downloader.DownloadManager;
import com.ku6.client.entity.VideoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

/**
 * Videos queued from the search results download from the stand-in server (on mobile data only
 * once the settings' wifi-only switch is off) and show in the download module's tabs, where they
 * pause, resume, open (then count as watched) and delete, unfinished ones by the long-press menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadListModuleTest {

    private StandInServer server;
    /**
     * The download module's list, taken once the menu has switched to that module.
     */
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // one download queue per process; each test has its own application
        Field inst = DownloadManager.class.getDeclaredField("sInst");
        inst.setAccessible(true);
        inst.set(null, null);
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The list carries a header, so its adapter is a HeaderViewListAdapter wrapping the
     * DownloadAdapter whose cursor holds the tab's rows.
     */
    private Cursor rows() {
        DownloadAdapter adapter = (DownloadAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return adapter.getCursor();
    }

    /**
     * The rows of the tab, once the list shows them all.
     */
    private int count() {
        // Comparing the child count with the adapter count, header included, keeps waitFor from
        // passing on a cursor the list has not drawn yet.
        return rows() == null || list.getChildCount() != list.getAdapter().getCount() ? -1 : rows().getCount();
    }

    private int status(int row) {
        Cursor c = rows();
        // -1 when the row does not exist, so a wait on a status cannot pass early.
        return c.moveToPosition(row) ? c.getInt(c.getColumnIndexOrThrow("status")) : -1;
    }

    /**
     * The list's row views follow its header.
     */
    private TextView text(int row, int id) {
        return (TextView) list.getChildAt(row + 1).findViewById(id);
    }

    @Test
    public void queuedVideosDownloadPauseResumeOpenAndDelete() throws Exception {
        MenuPage menu = start();
        menu.findViewById(R.id.top_search).performClick();
        SearchPage search = follow(menu, SearchPage.class);
        ((TextView) search.findViewById(R.id.search_edit)).setText("明星");
        shadowOf(search).setCurrentFocus(search.findViewById(R.id.search_edit));
        search.findViewById(R.id.search_btn).performClick();
        SearchListPage results = follow(search, SearchListPage.class);
        final ListView found = (ListView) results.findViewById(R.id.client_video_list);
        // The results list must show four child views before any video is queued from it.
        waitFor(() -> found.getChildCount() == 4);

        // menu_download switches MenuPage to the download module, and the downloading tab then
        // holds the unfinished downloads.
        menu.findViewById(R.id.menu_download).performClick();
        list = (ListView) menu.findViewById(R.id.videoListview);
        menu.findViewById(R.id.top_downloading_layout).performClick();
        // on a new install's mobile network the download waits for Wi-Fi, as the settings say
        found.getChildAt(1).findViewById(R.id.listview_download).performClick();
        waitFor(() -> count() == 1
                && "等待Wi-Fi".equals(text(0, R.id.listview_download_complete).getText().toString()));
        // switched off, it runs; while the server is held, it stays running and the second waits
        synchronized (server.state()) {
            // The settings' wifi switch is flipped and the view goes back to the download module
            // before the second video is queued.
            menu.findViewById(R.id.menu_setting).performClick();
            menu.findViewById(R.id.layout_wifi).performClick();
            menu.findViewById(R.id.menu_download).performClick();
            found.getChildAt(2).findViewById(R.id.listview_download).performClick();
            // Row 1 must be running while the lock is held; then both state buttons are clicked,
            // and both rows must reach paused.
            waitFor(() -> count() == 2 && status(1) == DownloadManager.STATUS_RUNNING);
            assertEquals("明星厨艺大比拼", text(1, R.id.listview_title).getText());
            assertEquals("下载中", text(1, R.id.listview_download_complete).getText());
            text(0, R.id.listview_download_state_btn).performClick();
            text(1, R.id.listview_download_state_btn).performClick();
            waitFor(() -> status(0) == DownloadManager.STATUS_PAUSED && status(1) == DownloadManager.STATUS_PAUSED);
        }
        // Once the lock is released, row 1's button shows the resume label 继续 and row 0 shows the
        // paused label 已暂停.
        waitFor(() -> "继续".equals(text(1, R.id.listview_download_state_btn).getText().toString()));
        assertEquals("已暂停", text(0, R.id.listview_download_complete).getText());

        // Resuming row 1 lets it finish, so it leaves this tab and only 明星童年照大揭秘 stays.
        text(1, R.id.listview_download_state_btn).performClick();
        waitFor(() -> count() == 1 && "明星童年照大揭秘".equals(text(0, R.id.listview_title).getText().toString()));
        // the unfinished one goes by its long-press menu
        list.showContextMenuForChild(list.getChildAt(1));
        // Item 0 of the long-press menu deletes the unfinished row.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> count() == 0);

        // The downloaded tab holds the finished download; its saved file is an M3U playlist that
        // names a segment of the video.
        menu.findViewById(R.id.top_downloaded_layout).performClick();
        waitFor(() -> count() == 1 && "下载完成".equals(text(0, R.id.listview_download_complete).getText().toString()));
        File file = new File(rows().getString(rows().getColumnIndexOrThrow("local_filename")));
        String playlist = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(playlist, playlist.startsWith("#EXTM3U") && playlist.contains("v105/0.ts"));

        // Position 1 is the first row after the header. The started activity gets a VideoEntity
        // pointing at the saved file, and the row then turns to watched.
        list.performItemClick(list.getChildAt(1), 1, 0);
        VideoEntity opened = (VideoEntity) shadowOf(menu).getNextStartedActivity().getSerializableExtra("videoentity");
        assertEquals(file.getPath(), opened.getLocalFilepath());
        waitFor(() -> status(0) == DownloadManager.STATUS_WATCHED && "已观看".equals(
                text(0, R.id.listview_download_complete).getText().toString()));

        // On a finished row the state button asks for confirmation; the positive button deletes
        // both row and file, and the list stays visible when empty.
        text(0, R.id.listview_download_state_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> count() == 0);
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
