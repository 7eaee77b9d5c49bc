/*
 * Follows an account that has the live-streaming section through its replays and income. After
 * logging in, the test opens the live page and its replay list. It forces a Wi-Fi connection
 * through the ConnectivityManager shadow and checks that the first replay starts playing in the
 * local player. It then opens the income screen and reads the same balance on both tabs, taking
 * each tab's page from the fragments the income screen's fragment manager holds, in tab order.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.ui.view.fragment.MyIncomeHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyLivePageAcitivityTest {

    @Test
    public void anAnchorPlaysHerReplaysAndSeesHerIncome() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.loggedIn(R.id.melayout, R.id.btn_login, "13800000001", "xiaoya123");
            // The live entry must be visible for this account before it can be followed.
            assertEquals(View.VISIBLE, main.findViewById(R.id.rl_mylive).getVisibility());
            MyLivePageAcitivity live = Screens.follow(main, R.id.rl_mylive, MyLivePageAcitivity.class);

            MyLiveRecordAcitivity replays = Screens.follow(live, R.id.rl_liverecord, MyLiveRecordAcitivity.class);
            ViewGroup rows = (ViewGroup) replays.findViewById(R.id.rv_video);
            assertEquals("上周五的歌会", text(rows.getChildAt(0), R.id.tv_tittle));
            assertEquals("新歌首唱", text(rows.getChildAt(1), R.id.tv_tittle));
            String stream = "http://live.videosite.example/record/9001.m3u8";
            // Registers the replay address with ShadowMediaPlayer, with a duration of 7200000 ms
            // and no preparation delay, so the player can prepare this source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(7200000, 0));
            // on Wi-Fi the replay plays at once
            ConnectivityManager network = (ConnectivityManager) replays.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Arguments are detailed state, network type, subtype 0, available, then state; the
            // type is what marks the active network as Wi-Fi.
            shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            rows.getChildAt(0).findViewById(R.id.rl_ku6money_customer).performClick();
            VideoLocalPageActivity player = Screens.next(replays, VideoLocalPageActivity.class);
            // The player receives the replay's stream address in the "vid" extra.
            assertEquals(stream, player.getIntent().getStringExtra("vid"));
            // Playing must already have begun with no further tap, which is the Wi-Fi case.
            assertTrue(((IjkVideoView) player.findViewById(R.id.video_view)).isPlaying());

            MyIncomeActivity income = Screens.follow(live, R.id.rl_myincome, MyIncomeActivity.class);
            TabLayout tabs = (TabLayout) income.findViewById(R.id.fragment_partition_tab_layout);
            assertEquals("当前酷豆", tabs.getTabAt(0).getText());
            // Fragment 0 is the current-balance tab's page.
            assertEquals("1200", text(income.getSupportFragmentManager().getFragments().get(0).getView(), R.id.tv_moneynum));
            // its second tab shows the history page and its figure
            assertEquals("历史收益", tabs.getTabAt(1).getText());
            // Selecting the second tab must move the view pager to page 1, where the history
            // fragment sits.
            tabs.getTabAt(1).select();
            assertEquals(1, ((ViewPager) income.findViewById(R.id.fragment_partition_viewpager)).getCurrentItem());
            assertTrue(income.getSupportFragmentManager().getFragments().get(1) instanceof MyIncomeHistoryFragment);
            // Settling lets the history page load its figure before it is read; both tabs are
            // expected to show 1200.
            Screens.settle();
            assertEquals("1200", text(income.getSupportFragmentManager().getFragments().get(1).getView(), R.id.tv_moneynum));
        } finally {
            server.stop();
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
