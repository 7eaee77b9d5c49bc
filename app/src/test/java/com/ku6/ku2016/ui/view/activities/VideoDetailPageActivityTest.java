/*
 * Exercises the video detail screen under Robolectric, reached from the third row of the home
 * list. One test checks the intro tab's rows against StandInServer's data and the history saved
 * while logged out. It then collects, likes and follows, with a login in between, and opens a
 * search from a tag. The touch, row and text helpers feed UI events and read views back. Most
 * actions are followed by Screens.settle() before the views or server state are read.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.data.DBController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailPageActivityTest {

    @Test
    public void theIntroShowsTheVideoAndCollectsFollowsLikesAndSearchesItsTags() throws Exception {
        // The server is stopped in the finally block, so a failed assertion does not leave it
        // running into the next test.
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.main();
            RecyclerView home = (RecyclerView) main.findViewById(R.id.rv_homerecycler);
            // Adapter position 2 must already be laid out, or findViewHolderForAdapterPosition
            // returns null; the database check below assumes this card is video v101.
            home.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ac_fragment_re_card_view).performClick();
            ActivityController<VideoDetailPageActivity> controller = Screens.open(main, VideoDetailPageActivity.class);
            VideoDetailPageActivity page = controller.get();
            TabLayout tabs = (TabLayout) page.findViewById(R.id.tl_videodetail);
            assertEquals("简介", tabs.getTabAt(0).getText());
            assertEquals("评论", tabs.getTabAt(1).getText());

            RecyclerView intro = (RecyclerView) page.findViewById(R.id.rv_fragment_video_introinfo);
            // The intro list is read by position: 0 is the title and author block, 1 the tag flow
            // layout, 2 the collect and like buttons, 3 the similar-video list.
            View info = row(intro, 0);
            assertEquals("明星访谈 新专辑背后的故事", text(info, R.id.tv_videoinfo_tittle));
            assertEquals("聊聊新专辑的创作过程", text(info, R.id.tv_introdution));
            assertEquals("歌手小雅", text(info, R.id.tv_username));
            assertEquals("2016.11.01", text(info, R.id.tv_upload_time));
            assertEquals("1.5万", text(info, R.id.tv_playnum));
            assertEquals("[明星, 访谈, 音乐]", texts((ViewGroup) row(intro, 1).findViewById(R.id.flowlayout)).toString());
            RecyclerView similar = (RecyclerView) row(intro, 3).findViewById(R.id.rv_similarvideo);
            // The adapter count covers every similar video, while getChildAt(0) reads only the
            // first row that is laid out.
            assertEquals(20, similar.getAdapter().getItemCount());
            assertEquals("演唱会后台直击", text(similar.getChildAt(0), R.id.tv_tittle));
            // not logged in: the watch history is kept on the phone
            assertEquals("明星访谈 新专辑背后的故事", DBController.getInstance(page).queryById("v101").getTittle());

            // collecting needs a login; back from it, collect and un-collect
            CheckBox collect = (CheckBox) row(intro, 2).findViewById(R.id.iv_collect);
            // This first touch happens while logged out and nothing is asserted on it; pausing,
            // logging in and resuming mirror leaving the page to log in and coming back.
            touch(server, collect);
            controller.pause();
            Screens.logIn(page, "13800000003", "laowang88");
            controller.resume();
            Screens.settle();
            // Each later touch toggles the box, and the toast and checked state must agree with
            // it.
            touch(server, collect);
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
            assertTrue(collect.isChecked());
            touch(server, collect);
            assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
            assertFalse(collect.isChecked());

            // Likes are read before the touch so the check is relative: from 15, the server must
            // then hold 16.
            long likes = server.state().likesOf("v101");
            touch(server, row(intro, 2).findViewById(R.id.iv_love));
            assertEquals(likes + 1, server.state().likesOf("v101"));

            // follow the author, and unfollow
            row(intro, 0).findViewById(R.id.btn_addWatch).performClick();
            Screens.settle();
            // Following swaps the two buttons, so the visible one shows the current follow state.
            assertEquals(View.VISIBLE, row(intro, 0).findViewById(R.id.btn_cancelWatch).getVisibility());
            row(intro, 0).findViewById(R.id.btn_cancelWatch).performClick();
            Screens.settle();
            assertEquals(View.VISIBLE, row(intro, 0).findViewById(R.id.btn_addWatch).getVisibility());

            ((ViewGroup) row(intro, 1).findViewById(R.id.flowlayout)).getChildAt(1).performClick();
            // Child 1 of the flow layout is the second tag, and its text is expected as the
            // searchContent extra.
            assertEquals("访谈", Screens.next(page, SearchResultActivity.class).getIntent().getStringExtra("searchContent"));
        } finally {
            server.stop();
        }
    }

    /**
     * A finger taps the view: down, then up, before the server answers what the press sent.
     */
    private static void touch(StandInServer server, View view) throws InterruptedException {
        // The events land at the view's centre; a 100 by 40 view is pressed at (50, 20), and the
        // up event comes 50 ms after the down.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Holding the monitor of server.state() during both events blocks any server code that
        // synchronizes on the same object until the up event has been dispatched.
        synchronized (server.state()) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        // The settle runs after the lock is released, so the server's answer can arrive.
        Screens.settle();
    }

    /**
     * Scrolling first makes sure the holder is bound, since findViewHolderForAdapterPosition
     * returns null for a position that is not laid out.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        Screens.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Every child is cast to TextView, so a child of any other type throws ClassCastException.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
