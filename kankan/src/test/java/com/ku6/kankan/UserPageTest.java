/*
 * Walks from the home feed to an uploader's page while logged in, checks the page's profile texts
 * and video list, follows the uploader, then opens the fans and follows lists from the page.
 * Screens, built before the test and closed after it, supplies the logged-in home, the clicks and
 * the next started activity. The steps depend on their order: the fans list is read after the
 * follow, and the second list opens only once the page's tap interval has passed.
 */
package com.ku6.kankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.MyFunsActivity;
import com.ku6.kankan.view.activity.MyWatchedPeopleActivity;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.view.fragment.IndexFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * A user's page (PodCastPageActivity), opened from an uploader's avatar in the home feed: the
 * profile, following the user, their videos (PodcastDianboFragment), their fans (MyFunsActivity)
 * and whom they follow (MyWatchedPeopleActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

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
     * Casts without checking, so it fits only ids whose views are TextViews.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void anUploadersPageShowsTheirProfileVideosFansAndFollowsAndIsFollowed() throws Exception {
        HomeActivity home = screens.home();
        screens.logIn(home, "13800000003");
        IndexFragment index = (IndexFragment) home.getSupportFragmentManager().findFragmentByTag("page_home");
        // The feed is the recycler_view of whichever channel fragment the home tab's pager adapter
        // has as current.
        RecyclerView feed = (RecyclerView) index.mChannelFragmentFmAdapter.getCurrentFragment().getView().findViewById(R.id.recycler_view);
        // Tapping the uploader's avatar on that row, not the row itself, opens the user page.
        Screens.click(Screens.row(feed, "VR演唱会 全景看舞台").findViewById(R.id.iv_photo));
        PodCastPageActivity page = screens.next(home, PodCastPageActivity.class);
        assertEquals("歌手小雅", text(page.findViewById(R.id.tv_username)));
        assertEquals("独立音乐人，每周五晚直播唱歌", text(page.findViewById(R.id.tv_speak_content)));
        // Counts before following: 3 fans and 2 followed.
        assertEquals("3", text(page.findViewById(R.id.tv_fans_num)));
        assertEquals("2", text(page.findViewById(R.id.tv_watch_num)));
        RecyclerView videos = (RecyclerView) page.findViewById(R.id.rv_usersvideoinfo);
        assertEquals(7, videos.getAdapter().getItemCount());
        assertEquals(Arrays.asList("演唱会后台直击", "明星访谈 新专辑背后的故事"), Screens.each(videos, R.id.tv_tittle).subList(0, 2));

        CheckBox follow = (CheckBox) page.findViewById(R.id.cb_addwatch);
        assertFalse(follow.isChecked());
        // The follow box checks at once and confirms by a toast carrying the uploader's name.
        Screens.click(follow);
        assertTrue(follow.isChecked());
        assertEquals("已关注 歌手小雅", ShadowToast.getTextOfLatestToast());

        Screens.click(page.findViewById(R.id.tv_fans));
        MyFunsActivity fans = screens.next(page, MyFunsActivity.class);
        assertEquals("TA的粉丝", text(fans.findViewById(R.id.tv_title)));
        // Four fans where the count showed 3: the list is read after the follow, and 科技老王 is the
        // account logged in above, the name VideoPageTest shows for 13800000003.
        assertEquals(Arrays.asList("旅行者阿杰", "厨房里的猫", "老影迷", "科技老王"),
                Screens.each(fans.findViewById(R.id.rl_watched_people), R.id.tv_username));

        // The page takes a second tap only a second after the first.
        Thread.sleep(1000);
        Screens.click(page.findViewById(R.id.tv_watch));
        MyWatchedPeopleActivity followed = screens.next(page, MyWatchedPeopleActivity.class);
        assertEquals("TA的关注", text(followed.findViewById(R.id.tv_title)));
        assertEquals(Arrays.asList("科技老王", "旅行者阿杰"),
                Screens.each(followed.findViewById(R.id.rl_watched_people), R.id.tv_username));
    }
}
