/*
 * Drives HomeActivity in Robolectric against the server that Screens starts. It reads the channel
 * tabs of the index fragment, then pages the first channel's list, once by scrolling to its end
 * and once by tapping the home tab again. It then plays the top video inline and opens its detail
 * over the list. Each test gets a fresh Screens, and stop tears down every screen the test opened
 * along with the server.
 */
package com.ku6.kankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ku6.kankan.adapter.RecyclerAdapter;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.fragment.ChannelPageFragment;
import com.ku6.kankan.view.fragment.IndexFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import videomanage.ui.VideoPlayerView;

/**
 * The Home tab: IndexFragment's channels from the server, the 推荐 channel's feed (each request
 * brings the next batch), a video played inline and its detail page sliding over the list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private Screens screens;

    @Before
    public void start() throws Exception {
        screens = new Screens();
    }

    @After
    public void stop() {
        screens.close();
    }

    /**
     * Reads the adapter's whole model list, not just the laid-out rows, so it also counts videos
     * loaded off screen; it assumes the list's adapter is a RecyclerAdapter.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (ChannelVideoEntity video : ((RecyclerAdapter) list.getAdapter()).modelList) {
            titles.add(video.getTitle());
        }
        return titles;
    }

    @Test
    public void channelsFeedPagingOnAVideoPlayingInlineAndItsDetail() throws Exception {
        HomeActivity home = screens.home();
        IndexFragment index = (IndexFragment) home.getSupportFragmentManager().findFragmentByTag("page_home");
        TabLayout channels = (TabLayout) index.getView().findViewById(R.id.tl_channel);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < channels.getTabCount(); i++) {
            names.add(channels.getTabAt(i).getText().toString());
        }
        assertEquals("[推荐, 娱乐, 音乐, 科技, 生活, 游戏, 资讯, 时尚, 汽车, 动漫, VR]", names.toString());

        ChannelPageFragment page = index.mChannelFragmentFmAdapter.getCurrentFragment();
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        List<String> first = titles(list);
        assertEquals(6, first.size());
        assertEquals("VR演唱会 全景看舞台", first.get(0));

        // Scrolled to its end, the list loads the next batch below; tapping 首页 again refreshes
        // and puts another new batch on top.
        list.smoothScrollToPosition(5);
        // settle waits until the load-more request has no running or queued call and its reply has
        // been posted to the list.
        Screens.settle();
        assertEquals(12, titles(list).size());
        assertEquals(first, titles(list).subList(0, 6));
        Screens.tab(home, "首页");
        List<String> all = titles(list);
        // Each batch brings six rows: 6 at start, 12 after the load above, 18 after the refresh,
        // with the first batch moved to positions 6 to 11.
        assertEquals(18, all.size());
        assertEquals(first, all.subList(6, 12));
        // The refreshed top video appears nowhere in the older twelve, so the refresh brought a
        // new video and not a repeat.
        assertFalse(all.subList(6, 18).contains(all.get(0)));

        list.scrollToPosition(0);
        Screens.settle();
        // The first row is laid out only after scrolling back and settling, so getChildAt(0) is
        // the top video.
        View row = list.getChildAt(0);
        String vid = ((ChannelVideoEntity) row.findViewById(R.id.layout_play_area).getTag()).getVid();
        // Registers the play address built from the row's vid so the shadow media player can
        // prepare it: 60000 ms long, ready with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/video/play?vid=" + vid),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Screens.click(row.findViewById(R.id.layout_play_area));
        VideoPlayerView player = (VideoPlayerView) page.getView().findViewById(R.id.video_player_view);
        assertTrue(player.getMediaPlayer().isPlaying());
        assertTrue(page.getView().findViewById(R.id.layout_float_video_container).isShown());

        Screens.click(row.findViewById(R.id.ll_gotodetail));
        View detail = page.getView().findViewById(R.id.rl_detail);
        assertTrue(detail.isShown());
        assertTrue(Screens.texts(detail).contains(all.get(0)));
        assertTrue(((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).isHidden());
        // Opening the detail slides it over the list and hides the bottom bar, but the inline
        // playback keeps going.
        assertTrue(player.getMediaPlayer().isPlaying());
    }
}
