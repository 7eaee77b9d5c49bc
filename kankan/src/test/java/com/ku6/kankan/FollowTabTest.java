/*
 * Walks the Follow tab in HomeActivity along two paths. In the first, a user with no follows sees
 * recommendations, logs in, follows one uploader and gets that uploader's videos. In the second, a
 * user with two follows pages through the feed and toggles follows in the list screens, and those
 * changes reach the tab on its refresh. A new Screens is built before each test and closed after,
 * and all navigation goes through its helpers.
 */
package com.ku6.kankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ku6.kankan.adapter.RecyclerWatchVideoListAdapter;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.MyWatchActivity;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.view.activity.RecommendWatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Follow tab (WatchFragment): recommended users while one follows nobody, the followed
 * users' avatars and videos, and the lists it leads to (MyWatchActivity, RecommendWatchActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTabTest {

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
     * Reads uploader nicks from the adapter's modelList, so it covers every loaded item, not only
     * the rows laid out on screen.
     */
    private static List<String> uploaders(RecyclerView feed) {
        List<String> nicks = new ArrayList<>();
        for (ChannelVideoEntity video : ((RecyclerWatchVideoListAdapter) feed.getAdapter()).modelList) {
            nicks.add(video.getNick());
        }
        return nicks;
    }

    @Test
    public void aNewUserIsRecommendedUploadersFollowsOneAndGetsTheirVideos() throws Exception {
        HomeActivity home = screens.home();
        Screens.tab(home, "关注");
        // The Follow tab's fragment is found under the tag page_category.
        View watch = home.getSupportFragmentManager().findFragmentByTag("page_category").getView();
        RecyclerView recommended = (RecyclerView) watch.findViewById(R.id.rv_recommendedwatchedpeple);
        assertTrue(watch.findViewById(R.id.rl_nowatch).isShown());
        // Five recommended uploaders, in the order the list shows them.
        assertEquals(Arrays.asList("歌手小雅", "科技老王", "旅行者阿杰", "厨房里的猫", "新闻早班车"), Screens.each(recommended, R.id.tv_recommendname));
        // Tapping the tab again refreshes it, and the spinner stops.
        Screens.tab(home, "关注");
        assertFalse(((SwipeRefreshLayout) watch.findViewById(R.id.srl_refresh)).isRefreshing());

        // This number follows nobody, so the empty state and its five recommendations stay.
        screens.logIn(home, "13912340000");
        assertTrue(watch.findViewById(R.id.rl_nowatch).isShown());
        assertEquals(5, recommended.getAdapter().getItemCount());
        Screens.click(Screens.row(recommended, "歌手小雅").findViewById(R.id.btn_addwatch));
        // Rebinding the rows makes the follow button show its new selected state before it is
        // checked.
        recommended.getAdapter().notifyDataSetChanged();
        Screens.settle();
        assertTrue(Screens.row(recommended, "歌手小雅").findViewById(R.id.btn_addwatch).isSelected());
        // Confirming the choice replaces the empty state with one followed avatar and that
        // uploader's feed.
        Screens.click(watch.findViewById(R.id.btn_choose_ok));

        assertFalse(watch.findViewById(R.id.rl_nowatch).isShown());
        assertEquals(1, ((RecyclerView) watch.findViewById(R.id.rv_watchedpeple)).getAdapter().getItemCount());
        RecyclerView feed = (RecyclerView) watch.findViewById(R.id.recycler_view);
        // The adapter reports 7 items, but only two rows carry a video title.
        assertEquals(7, feed.getAdapter().getItemCount());
        assertEquals(Arrays.asList("演唱会后台直击", "明星访谈 新专辑背后的故事"), Screens.each(feed, R.id.tv_videotitle));
        // the uploader's page, opened from a video and left, answers the tab's request with 99
        Screens.click(Screens.row(feed, "演唱会后台直击").findViewById(R.id.iv_photo));
        // Tapping a video's photo opens the uploader's page.
        PodCastPageActivity page = screens.next(home, PodCastPageActivity.class);
        page.onBackPressed();
        assertEquals(99, shadowOf(page).getResultCode());
    }

    @Test
    public void followedUsersVideosPageOnAndTheFollowListsFollowAndUnfollow() throws Exception {
        HomeActivity home = screens.home();
        screens.logIn(home, "13800000002");
        Screens.tab(home, "关注");
        View watch = home.getSupportFragmentManager().findFragmentByTag("page_category").getView();
        RecyclerView avatars = (RecyclerView) watch.findViewById(R.id.rv_watchedpeple);
        RecyclerView feed = (RecyclerView) watch.findViewById(R.id.recycler_view);
        // This user follows two uploaders, and the first page of the feed holds 8 items.
        assertEquals(2, avatars.getAdapter().getItemCount());
        assertEquals(8, feed.getAdapter().getItemCount());
        assertTrue(uploaders(feed).containsAll(Arrays.asList("歌手小雅", "科技老王")));
        // Scrolling to the last of the first 8 items loads the next page, and the count doubles to
        // 16.
        feed.smoothScrollToPosition(7);
        Screens.settle();
        assertEquals(16, feed.getAdapter().getItemCount());

        // Opens the full list of followed users.
        Screens.click(watch.findViewById(R.id.rl_goto_watchedlist));
        MyWatchActivity mine = screens.next(home, MyWatchActivity.class);
        RecyclerView followed = (RecyclerView) mine.findViewById(R.id.rl_watched_people);
        assertEquals(Arrays.asList("歌手小雅", "科技老王"), Screens.each(followed, R.id.tv_username));

        // The right-hand icon opens the recommendation list, where the button of a user already
        // followed is selected.
        Screens.click(mine.findViewById(R.id.iv_right));
        RecommendWatchActivity more = screens.next(mine, RecommendWatchActivity.class);
        RecyclerView people = (RecyclerView) more.findViewById(R.id.rl_watched_people);
        View cat = Screens.row(people, "厨房里的猫").findViewById(R.id.btn_addwatch);
        View singer = Screens.row(people, "歌手小雅").findViewById(R.id.btn_addwatch);
        assertFalse(cat.isSelected());
        assertTrue(singer.isSelected());
        // Each tap toggles a follow: cat becomes followed and singer unfollowed.
        Screens.click(cat);
        Screens.click(singer);
        assertTrue(cat.isSelected());
        assertFalse(singer.isSelected());

        // Back on the Follow tab (the list screen answers request 1000), it shows the new follows.
        more.finish();
        mine.onBackPressed();
        // Hands HomeActivity a RESULT_OK with no data for its MyWatchActivity launch, which
        // triggers the tab's refresh.
        shadowOf(home).receiveResult(new Intent(home, MyWatchActivity.class), Activity.RESULT_OK, null);
        Screens.settle();
        // Two avatars again, after one follow was added and one removed.
        assertEquals(2, avatars.getAdapter().getItemCount());
        List<String> nicks = uploaders(feed);
        assertTrue(nicks.contains("厨房里的猫"));
        // The refreshed feed has the newly followed uploader's videos and none from the one
        // unfollowed.
        assertFalse(nicks.contains("歌手小雅"));
    }
}
