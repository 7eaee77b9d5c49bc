/*
 * Checks the home list under Robolectric against StandInServer's data, reading rows by adapter
 * position. The first test covers the banner, the section and guess rows, the videos they open,
 * and a refresh of the guesses. The second drags the list to its end and back to the top, and
 * checks which of the two top bars is shown. The row, text and texts helpers scroll a position
 * into view before reading its card or section title. swipe builds the finger moves.
 */
package com.ku6.ku2016.ui.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.ui.view.activities.MainActivity;
import com.ku6.ku2016.ui.view.activities.PreHeatPageActivity;
import com.ku6.ku2016.ui.view.activities.VideoDetailPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Test
    public void homeShowsBannerSectionsVrAndGuessesAndItsVideosOpen() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.main();
            RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_homerecycler);

            // the banner: the live VR concert first, then the five most watched videos
            ViewPager banner = (ViewPager) row(list, 0).findViewById(R.id.ac_viewpager_banner);
            // The pager holds one VR entry plus five videos.
            assertEquals(1 + 5, banner.getAdapter().getCount());
            // the pager fills its pages on the next layout pass
            banner.requestLayout();
            Screens.settle();
            // The first page of the pager opens the pre-heat screen with the vrId extra 31.
            banner.getChildAt(0).performClick();
            assertEquals("31", Screens.next(main, PreHeatPageActivity.class).getIntent().getStringExtra("vrId"));

            // By position: 1 is a card, 3 a section title, 4 to 6 that section's cards, 7 the
            // guess title and 8 to 11 the guesses.
            assertEquals("十分钟红烧肉", text(row(list, 1)));
            assertEquals("娱乐", text(row(list, 3)));
            assertEquals("[综艺游戏环节合集, 周末综艺精彩片段, 明星童年照大揭秘]", texts(list, 4, 7));
            assertEquals("猜你喜欢", text(row(list, 7)));
            for (int i = 8; i < 12; i++) {
                // Only non-empty titles are required here, since the exact guesses are checked
                // after the refresh.
                assertFalse(text(row(list, i)).isEmpty());
            }

            row(list, 4).findViewById(R.id.ac_fragment_re_card_view).performClick();
            assertEquals("v109", Screens.next(main, VideoDetailPageActivity.class).getIntent().getStringExtra("vid"));

            // another batch of guesses, like the video just opened
            row(list, 7).findViewById(R.id.tv_refresh).performClick();
            Screens.settle();
            // After the refresh, positions 8 to 11 hold the new batch.
            assertEquals("[周末综艺精彩片段, 电竞决赛精彩回放, 手游新版本试玩, 电竞选手的一天]", texts(list, 8, 12));
            row(list, 9).findViewById(R.id.ac_fragment_re_card_view).performClick();
            assertEquals("v603", Screens.next(main, VideoDetailPageActivity.class).getIntent().getStringExtra("vid"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void scrolledDownTheHomeShowsTheButtonBarAndBackAtTheTopTheSearchBar() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.main();
            RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_homerecycler);
            View search = main.findViewById(R.id.layout_search_topbar);
            View buttons = main.findViewById(R.id.layout_btn_topbar);

            Screens.dragToEnd(list);
            // At the end of the list the search bar is gone and the button bar is shown.
            assertEquals(View.GONE, search.getVisibility());
            assertEquals(View.VISIBLE, buttons.getVisibility());

            for (int drag = 0; drag < 10; drag++) {
                // Each swipe moves the finger down the list from top to bottom, scrolling toward
                // the start; ten are used so a long list reaches the top.
                swipe(list, 10, list.getHeight() - 10);
            }
            Screens.settle();
            assertEquals(View.VISIBLE, search.getVisibility());
            assertEquals(View.GONE, buttons.getVisibility());
        } finally {
            server.stop();
        }
    }

    /** A finger drawn down the list from fromY to toY, as a slow drag. */
    private static void swipe(RecyclerView list, float fromY, float toY) {
        float x = list.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten evenly spaced moves every 20 ms; from 10 to 630 each move goes 62 px down.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, fromY + i * (toY - fromY) / 10, 0));
        }
        // The up follows the last move at the same point after 800 ms, so it lifts with no
        // velocity.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling and then settling binds the holder; without it
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        Screens.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row) {
        // Card rows have a card title, and section rows fall back to their section title; a row
        // with neither throws NullPointerException.
        TextView t = (TextView) row.findViewById(R.id.ac_card_view_tv_1);
        if (t == null) {
            t = (TextView) row.findViewById(R.id.ac_fragment_re_partition_title_tv);
        }
        return t.getText().toString();
    }

    /**
     * from is inclusive and to exclusive, and the result is formatted as List.toString does; 4 to
     * 7 gives three titles.
     */
    private static String texts(RecyclerView list, int from, int to) throws InterruptedException {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) {
            sb.append(i == from ? "[" : ", ").append(text(row(list, i)));
        }
        return sb.append("]").toString();
    }
}
