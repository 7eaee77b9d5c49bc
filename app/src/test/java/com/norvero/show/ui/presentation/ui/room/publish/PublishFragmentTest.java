/*
 * Drives broadcasting against a StandInServer with account 13800000003: CreateRoomActivity, the
 * PublishFragment inside RoomActivity, and its music panel with rank, my-music and search lists.
 * The server's side is watched through broadcasting, which fetches the live list synchronously and
 * reads the room's flag, polled in bounded Screens.settle loops. Song lists are reached through
 * list, which finds a child fragment by class and returns its RecyclerView.
 */
package com.norvero.show.ui.presentation.ui.room.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.view.activities.MainActivity;
import com.ku6.ku2016.ui.view.fragment.AddMusicMyMusicFragment;
import com.ku6.ku2016.ui.view.fragment.AddMusicRankFragment;
import com.norvero.show.ui.data.bean.HotAnchorSummary;
import com.norvero.show.ui.presentation.ui.room.RoomActivity;
import com.norvero.show.ui.presentation.ui.room.create.CreateRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import downloadlibrary.DownloadManager;
import downloadlibrary.entities.DownloadEntry;
import standin.StandInServer;

/**
 * Broadcasting: a user who may broadcast taps Live again, gives the room a title and a poster,
 * goes live (the server lists the room as broadcasting), picks background music from the rank
 * list, which downloads it, and leaves (the server lists the room as ended).
 */
@RunWith(RobolectricTestRunner.class)
public class PublishFragmentTest {

    @Test
    public void anAnchorSetsAPosterGoesLivePlaysASongAndStops() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // This account may broadcast, so the second Live tap opens CreateRoomActivity instead
            // of the identification dialog.
            MainActivity main = Screens.loggedIn(R.id.livelayout, R.id.livelayout, "13800000003", "laowang88");
            main.findViewById(R.id.livelayout).performClick();
            CreateRoomActivity create = Screens.next(main, CreateRoomActivity.class);
            ((EditText) create.findViewById(R.id.room_edt_title)).setText("新品开箱");

            // the poster: a picture from the album, cropped by uCrop, uploaded
            Screens.pickPicture(create, R.id.create_room_btn_upload_poster);
            // The upload button's text changes once a poster is in place.
            assertEquals("更换您的房间海报", ((Button) create.findViewById(R.id.create_room_btn_upload_poster)).getText().toString());

            create.findViewById(R.id.room_create_btn_start_live).performClick();
            RoomActivity room = Screens.next(create, RoomActivity.class);
            PublishFragment publish = (PublishFragment) room.getSupportFragmentManager().findFragmentById(R.id.show_room_container);
            // the streamer is ready: a three-second countdown, then the stream starts
            for (int i = 0; i < 60 && !"y".equals(broadcasting("1003")); i++) {
                Screens.settle();
            }
            assertEquals("y", broadcasting("1003"));

            View view = publish.getView();
            view.findViewById(R.id.room_imgbtn_addmusic).performClick();
            Screens.settle();
            RecyclerView rank = list(publish, AddMusicRankFragment.class);
            // The rank list holds the server's four songs.
            assertEquals(4, rank.getAdapter().getItemCount());
            // The first tap on the status starts the download of entry s1.
            rank.getChildAt(0).findViewById(R.id.tv_download_status).performClick();
            DownloadManager downloads = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
            // Up to 100 settles for the download manager to mark s1 complete; a file of nonzero
            // length then confirms bytes were written.
            for (int i = 0; i < 100 && downloads.queryDownloadEntry("s1").getStatus() != DownloadEntry.DownloadStatus.complete; i++) {
                Screens.settle();
            }
            File song = new File(downloads.queryDownloadEntry("s1").getFilePath());
            assertTrue(song.length() > 0);
            // A second tap on the same row plays the downloaded file, recorded in the static
            // music_PlayingPath, and shows the close-music button.
            rank.getChildAt(0).findViewById(R.id.tv_download_status).performClick();
            assertEquals(song.getPath(), PublishFragment.music_PlayingPath);
            assertEquals(View.VISIBLE, view.findViewById(R.id.btn_closemusic).getVisibility());
            // the song is in 我的音乐 now
            ((ViewPager) view.findViewById(R.id.fragment_partition_viewpager)).setCurrentItem(1);
            assertEquals(1, list(publish, AddMusicMyMusicFragment.class).getAdapter().getItemCount());

            // Leaving the room finishes it and has the server list the room as ended, n.
            room.onBackPressed();
            Screens.settle();
            assertTrue(room.isFinishing());
            assertEquals("n", broadcasting("1003"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNewSearchWordListsItsSongsFromTheFirstPage() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.loggedIn(R.id.livelayout, R.id.livelayout, "13800000003", "laowang88");
            main.findViewById(R.id.livelayout).performClick();
            CreateRoomActivity create = Screens.next(main, CreateRoomActivity.class);
            create.findViewById(R.id.room_create_btn_start_live).performClick();
            RoomActivity room = Screens.next(create, RoomActivity.class);
            for (int i = 0; i < 60 && !"y".equals(broadcasting("1003")); i++) {
                Screens.settle();
            }
            View view = room.getSupportFragmentManager().findFragmentById(R.id.show_room_container).getView();
            view.findViewById(R.id.room_imgbtn_addmusic).performClick();
            Screens.settle();

            EditText search = (EditText) view.findViewById(R.id.edt_search);
            RecyclerView results = (RecyclerView) view.findViewById(R.id.rv_searchresult);
            // Settling lets the search for 小雅 return its two songs.
            search.setText("小雅");
            Screens.settle();
            assertEquals(2, results.getAdapter().getItemCount());
            // the end of the list asks for a next page, which is empty
            Screens.dragToEnd(results);
            // The empty page leaves the list as it was.
            assertEquals(2, results.getAdapter().getItemCount());

            // A new word replaces the earlier results, listing 阿杰's single song from page one.
            search.setText("阿杰");
            Screens.settle();
            assertEquals(1, results.getAdapter().getItemCount());
            assertEquals("远方的路", ((TextView) results.getChildAt(0).findViewById(R.id.tv_musicname)).getText().toString());
            // Leaves the room so the broadcast ends before the server stops.
            room.onBackPressed();
            Screens.settle();
        } finally {
            server.stop();
        }
    }

    /**
     * Calls the live list API synchronously with execute() on the test thread and returns the
     * broadcasting flag of the entry whose currentRoomNum matches, or null when the room is not on
     * this page.
     */
    private static String broadcasting(String room) throws Exception {
        for (HotAnchorSummary summary : NetWorkEngine.toGetTVShowDomain().getLivePageInfo("0", "20", "0").execute().body().getData().getList()) {
            if (summary.getCurrentRoomNum().equals(room)) {
                return summary.getBroadcasting();
            }
        }
        return null;
    }

    /**
     * Finds the child fragment of the given class in PublishFragment and returns its
     * rv_videocomment RecyclerView; throws AssertionError when no such page exists.
     */
    private static RecyclerView list(PublishFragment publish, Class<? extends Fragment> page) {
        for (Fragment fragment : publish.getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (RecyclerView) fragment.getView().findViewById(R.id.rv_videocomment);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }
}
