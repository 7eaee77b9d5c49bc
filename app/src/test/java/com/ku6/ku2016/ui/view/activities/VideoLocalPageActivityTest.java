/*
 * Follows a live replay from the category grid, through the talent list and a podcaster's page,
 * into the player. It then checks that the replay is the one entry in the local watch history. The
 * test first sets the shadow network to connected Wi-Fi, registers the replay's media with
 * ShadowMediaPlayer and empties the history database. It checks the history twice: through
 * DBController after the player is destroyed, and through the home tab's history screen.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.data.DBController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * A phone-sized screen, so the category grid shows its talent entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoLocalPageActivityTest {

    /**
     * The URL is both the data source registered with the shadow player and the value expected in
     * the player's vid extra and in the history row.
     */
    private static final String REPLAY = "http://live.videosite.example/record/9001.m3u8";

    @Test
    public void aReplayPlaysAndLandsInTheLocalWatchHistory() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // on Wi-Fi; the replay's stream as the player reports it: ten minutes long
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The active network is reported as a connected Wi-Fi connection of type TYPE_WIFI.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // MediaInfo takes a duration and a preparation delay in milliseconds: 600000 ms is the
            // ten minutes, and 100 ms is how long preparing takes.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(REPLAY), new ShadowMediaPlayer.MediaInfo(600000, 100));
            // a phone with no watch history yet (the database outlives the tests before)
            DBController.getInstance(RuntimeEnvironment.getApplication()).deleteAll();

            // the live tab of a talent's page lists the replays
            MainActivity main = Screens.main();
            // The grid is only laid out after the category tab is shown, so settling comes before
            // reading its children.
            main.findViewById(R.id.categorylayout).performClick();
            Screens.settle();
            ((RecyclerView) main.findViewById(R.id.rv_fragment_channelpage)).getChildAt(10).performClick();
            TalentMenAcitivity talent = Screens.next(main, TalentMenAcitivity.class);
            ((RecyclerView) talent.findViewById(R.id.rv_video)).getChildAt(0).findViewById(R.id.iv_usericon).performClick();
            PodCastPageActivity podcast = Screens.next(talent, PodCastPageActivity.class);
            ((TabLayout) podcast.findViewById(R.id.fragment_partition_tab_layout)).getTabAt(1).select();
            Screens.settle();
            RecyclerView replays = (RecyclerView) podcast.findViewById(R.id.rv_recordvideo);
            assertEquals("上周五的歌会", ((TextView) replays.getChildAt(0).findViewById(R.id.tv_tittle)).getText().toString());

            // The click on the first replay row opens the player, which the controller then drives
            // through its life cycle.
            replays.getChildAt(0).findViewById(R.id.rl_ku6money_customer).performClick();
            ActivityController<VideoLocalPageActivity> player = Screens.open(podcast, VideoLocalPageActivity.class);
            assertEquals(REPLAY, player.get().getIntent().getStringExtra("vid"));
            assertTrue(((IjkVideoView) player.get().findViewById(R.id.video_view)).isPlaying());
            // The history row is read only after back and the full pause, stop and destroy have
            // run.
            player.get().onBackPressed();
            player.pause().stop().destroy();
            // The database was emptied above, so entry 0 can only be this replay.
            assertEquals(REPLAY, DBController.getInstance(main).queryAll().get(0).getvId());

            // not logged in, the history button of the home tab shows it from the phone
            main.findViewById(R.id.homelayout).performClick();
            Screens.settle();
            // The home page is found by its fragment tag, page_home, and its history button opens
            // the list.
            main.getSupportFragmentManager().findFragmentByTag("page_home").getView().findViewById(R.id.iv_history).performClick();
            RecyclerView rows = (RecyclerView) Screens.next(main, MyWatchHistoryAcitivity.class).findViewById(R.id.rv_video);
            // Exactly one row, shown with the relative time text for a moment ago.
            assertEquals(1, rows.getAdapter().getItemCount());
            assertEquals("刚刚", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_playnum)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
