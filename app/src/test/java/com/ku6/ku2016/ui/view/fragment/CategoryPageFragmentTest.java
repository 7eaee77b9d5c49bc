/*
 * Walks the category tab under Robolectric on a phone-sized screen, with StandInServer serving
 * each list. The first test opens each kind of grid cell: a channel with tabs, the single
 * sub-channel and the talent list. It checks their titles and rows, the paging through next_url,
 * and that tabs survive a recreate. The second test drags a sub-channel list to its end twice
 * before settling and expects only one extra page. The helpers settle before reading a fragment's
 * list, collect a text id across laid-out rows, and build a drag that ends without a fling.
 */
package com.ku6.ku2016.ui.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.ui.view.activities.ChannelActivity;
import com.ku6.ku2016.ui.view.activities.MainActivity;
import com.ku6.ku2016.ui.view.activities.PodCastPageActivity;
import com.ku6.ku2016.ui.view.activities.SingleChannelAcitivity;
import com.ku6.ku2016.ui.view.activities.TalentMenAcitivity;
import com.ku6.ku2016.ui.view.activities.VideoDetailPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The category tab: its channel grid opens a channel with tabs (type 2), a single sub-channel
 * (type 3) or the talent list; the lists page on through next_url. A phone-sized screen, so the
 * grid in its scroll view lays out all its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CategoryPageFragmentTest {

    @Test
    public void theGridOpensChannelsSubChannelsAndTalentsAndTheirListsPageOn() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.main();
            main.findViewById(R.id.categorylayout).performClick();
            Screens.settle();
            RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_fragment_channelpage);
            // The grid has eleven cells, and the indexes 0 to 10 used below refer to this order.
            assertEquals("[娱乐, VR, 资讯, 音乐, 时尚, 游戏, 科技, 生活, 汽车, 动漫, 达人]", texts(grid, R.id.tv_tittle).toString());

            // 娱乐: the recommended tab with a section per sub-channel, then one tab per sub-channel
            grid.getChildAt(0).performClick();
            // Screens.open returns a controller, so the channel can be paused, stopped and
            // destroyed before the next cell is opened.
            ActivityController<ChannelActivity> opened = Screens.open(main, ChannelActivity.class);
            ChannelActivity channel = opened.get();
            assertEquals("娱乐", ((TextView) channel.findViewById(R.id.toolbar_tittle)).getText().toString());
            TabLayout tabs = (TabLayout) channel.findViewById(R.id.fragment_partition_tab_layout);
            assertEquals("[推荐, 明星, 综艺]", "[" + tabs.getTabAt(0).getText() + ", " + tabs.getTabAt(1).getText()
                    + ", " + tabs.getTabAt(2).getText() + "]");
            // The fragment list is indexed by page: 0 is the recommended page, checked here to be
            // a ChannelPageFragment, and 1 is the first sub-channel tab.
            List<Fragment> pages = channel.getSupportFragmentManager().getFragments();
            assertTrue(pages.get(0) instanceof ChannelPageFragment);
            RecyclerView recommended = list(pages.get(0), R.id.rv_fragment_channelpage);
            // texts skips rows that lack the id, so section titles and card titles can be read
            // from the same list apart from each other.
            assertEquals("[明星]", texts(recommended, R.id.ac_fragment_re_partition_title_tv).toString());
            assertEquals("[明星童年照大揭秘, 演唱会后台直击, 明星厨艺大比拼, 片场花絮 导演喊卡之后]", texts(recommended, R.id.ac_card_view_tv_1).toString());
            recommended.getChildAt(3).findViewById(R.id.ac_fragment_re_card_view).performClick();
            assertEquals("v106", Screens.next(channel, VideoDetailPageActivity.class).getIntent().getStringExtra("vid"));

            tabs.getTabAt(1).select();
            RecyclerView star = list(pages.get(1), R.id.rv_fragment_channelpage);
            // Six rows before paging; dragging to the end loads one more page through next_url,
            // giving seven.
            assertEquals(6, star.getAdapter().getItemCount());
            Screens.dragToEnd(star);
            assertEquals(7, star.getAdapter().getItemCount());

            // back on the grid, every channel with tabs shows each sub-channel's section whole
            opened.pause().stop().destroy();
            // Index 4 opens the single sub-channel and index 10 the talent list, as the steps
            // further down show, so they are left out here.
            for (int i : new int[]{0, 1, 2, 3, 5, 6, 8, 9}) {
                grid.getChildAt(i).performClick();
                opened = Screens.open(main, ChannelActivity.class);
                RecyclerView sections = list(opened.get().getSupportFragmentManager().getFragments().get(0), R.id.rv_fragment_channelpage);
                Screens.dragToEnd(sections);
                // Eleven items after the drag, and a non-empty title in the last laid-out card,
                // show that the final section is filled in whole.
                assertEquals(11, sections.getAdapter().getItemCount());
                TextView last = (TextView) sections.getChildAt(sections.getChildCount() - 1).findViewById(R.id.ac_card_view_tv_1);
                assertTrue(last.getText().length() > 0);
                // Each channel is torn down before the next cell is clicked, so Screens.open gets
                // a fresh instance.
                opened.pause().stop().destroy();
            }

            // turned, a channel keeps its tabs
            grid.getChildAt(0).performClick();
            // recreate() destroys and rebuilds the activity as a configuration change does, and
            // the tab count must still be three.
            opened = Screens.open(main, ChannelActivity.class).recreate();
            Screens.settle();
            assertEquals(3, ((TabLayout) opened.get().findViewById(R.id.fragment_partition_tab_layout)).getTabCount());
            opened.pause().stop().destroy();

            // 时尚 is one sub-channel: its list pages on, and stops where next_url runs out
            grid.getChildAt(4).performClick();
            SingleChannelAcitivity single = Screens.next(main, SingleChannelAcitivity.class);
            assertEquals("时尚", ((TextView) single.findViewById(R.id.videodetail_title)).getText().toString());
            RecyclerView fashion = (RecyclerView) single.findViewById(R.id.rv_video);
            // From six rows to seven, the last laid-out row must carry the title of the added
            // item.
            assertEquals(6, fashion.getAdapter().getItemCount());
            Screens.dragToEnd(fashion);
            assertEquals(7, fashion.getAdapter().getItemCount());
            assertEquals("周末出游穿什么", ((TextView) fashion.getChildAt(fashion.getChildCount() - 1)
                    .findViewById(R.id.tv_tittle)).getText().toString());

            // the uploaders with the most fans first
            grid.getChildAt(10).performClick();
            TalentMenAcitivity talent = Screens.next(main, TalentMenAcitivity.class);
            RecyclerView people = (RecyclerView) talent.findViewById(R.id.rv_video);
            // The order of names checks the sort by fans, from most to fewest.
            assertEquals("[歌手小雅, 科技老王, 旅行者阿杰, 厨房里的猫, 新闻早班车]", texts(people, R.id.tv_username).toString());
            people.getChildAt(1).findViewById(R.id.iv_usericon).performClick();
            // Child 1 is the second uploader, and 1003 must reach the podcast page as its UserId
            // extra.
            assertEquals("1003", Screens.next(talent, PodCastPageActivity.class).getIntent().getStringExtra("UserId"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSubChannelDraggedToItsEndTwiceBeforeThePageComesGetsItOnce() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.main();
            main.findViewById(R.id.categorylayout).performClick();
            Screens.settle();
            ((RecyclerView) main.findViewById(R.id.rv_fragment_channelpage)).getChildAt(0).performClick();
            ChannelActivity channel = Screens.next(main, ChannelActivity.class);
            ((TabLayout) channel.findViewById(R.id.fragment_partition_tab_layout)).getTabAt(1).select();
            RecyclerView star = list(channel.getSupportFragmentManager().getFragments().get(1), R.id.rv_fragment_channelpage);
            assertEquals(6, star.getAdapter().getItemCount());

            // Both drags are dispatched with no settle between them, so both reach the end before
            // the first next page has arrived.
            drag(star);
            drag(star);
            Screens.settle();
            // One page added, six to seven, not two.
            assertEquals(7, star.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }

    /** A drag up the whole list, as a finger does, held still before it lifts, so it ends with no fling. */
    private static void drag(RecyclerView list) {
        // The finger starts 10 px above the list's bottom and ends 10 px below its top.
        float x = list.getWidth() / 2f;
        float bottom = list.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves every 20 ms share the distance evenly; for a list 640 px high, bottom is
            // 630, and each move is (630 - 10) / 10 = 62 px.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, bottom - i * (bottom - 10) / 10, 0));
        }
        // A last move at the same point, 800 ms after the previous one, makes the tracked velocity
        // zero before the finger lifts.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static RecyclerView list(Fragment page, int id) throws InterruptedException {
        // Settling first lets the fragment's view be created and the list filled before it is
        // looked up.
        Screens.settle();
        return (RecyclerView) page.getView().findViewById(id);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // Rows without the id return null and are skipped.
            if (v != null) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }
}
