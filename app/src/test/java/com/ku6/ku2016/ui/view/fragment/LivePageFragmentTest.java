/*
 * Tests the Live tab under Robolectric with StandInServer serving rooms and categories. The first
 * test checks the list and then opens a room from a row and from the banner, reading the anchor
 * that RoomActivity's PlayerFragment receives in its arguments. The second makes the list request
 * its next page, leaves the app with two back presses and destroys the activity. It then lets the
 * pending page arrive with no views left; the test passes if that settle throws nothing.
 */
package com.ku6.ku2016.ui.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.ui.view.activities.MainActivity;
import com.norvero.show.ui.data.bean.HotAnchorSummary;
import com.norvero.show.ui.presentation.ui.room.RoomActivity;
import com.norvero.show.ui.presentation.ui.room.player.PlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * The Live tab shows the server's banner, categories and rooms; a room and the banner open the
 * room's screen to watch it.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePageFragmentTest {

    @Test
    public void theTabListsTheRoomsAndARoomOrTheBannerOpensItsScreen() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // Screens.tab gives the main screen already on the tab whose button is livelayout.
            MainActivity main = Screens.tab(R.id.livelayout);
            RecyclerView rooms = (RecyclerView) main.findViewById(R.id.rv_liverecycler);
            RecyclerView categories = (RecyclerView) main.findViewById(R.id.rv_livecategory);
            // The banner is row 0 of the same list, so the three rooms items include it.
            assertEquals(3, rooms.getAdapter().getItemCount());
            assertEquals(3, categories.getAdapter().getItemCount());
            assertEquals("周五晚上一起唱歌", ((TextView) rooms.getChildAt(1).findViewById(R.id.tv_tittle)).getText().toString());
            assertEquals("1260人", ((TextView) rooms.getChildAt(1).findViewById(R.id.tv_numofpeople)).getText().toString());

            rooms.getChildAt(2).findViewById(R.id.ac_fragment_re_card_view).performClick();
            RoomActivity room = Screens.next(main, RoomActivity.class);
            // The player fragment sits in show_room_container, and its arguments carry the anchor
            // that was opened.
            PlayerFragment player = (PlayerFragment) room.getSupportFragmentManager().findFragmentById(R.id.show_room_container);
            assertEquals("1003", room(player).getCurrentRoomNum());
            // The room opened from the list is expected to have room type 1.
            assertEquals("1", room(player).getRoomtype());

            ViewPager banner = (ViewPager) rooms.getChildAt(0).findViewById(R.id.ac_viewpager_banner);
            banner.getChildAt(0).performClick();
            room = Screens.next(main, RoomActivity.class);
            player = (PlayerFragment) room.getSupportFragmentManager().findFragmentById(R.id.show_room_container);
            // the banner shows the paid concert, the same room as the list: its anchor's uid is its number
            assertEquals("1003", room(player).getCurrentRoomNum());
            assertEquals("1003", room(player).getId());
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingTheAppWhileTheNextPageLoadsEndsQuietly() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // Screens.start returns the controller, which is needed to destroy the activity later
            // in the test.
            ActivityController<MainActivity> main = Screens.start();
            main.get().findViewById(R.id.livelayout).performClick();
            Screens.settle();
            RecyclerView rooms = (RecyclerView) main.get().findViewById(R.id.rv_liverecycler);

            // the whole list shows, so a drag asks for the next page; back twice leaves the app
            float x = rooms.getWidth() / 2f;
            long t = SystemClock.uptimeMillis();
            // One quick drag from near the bottom to near the top over 100 ms, with the whole list
            // on screen, reaches its end.
            rooms.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, rooms.getHeight() - 10, 0));
            rooms.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 10, 0));
            rooms.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 10, 0));
            // Two back key presses in a row must leave the activity finishing.
            main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(main.get().isFinishing());
            // Teardown runs before the settle, so the page answer arrives after the views are
            // destroyed.
            main.pause().stop().destroy();

            // the page comes after the tab's views are gone
            Screens.settle();
        } finally {
            server.stop();
        }
    }

    private static HotAnchorSummary room(PlayerFragment player) {
        // The anchor is read back as the Parcelable stored under the key anchor in the fragment's
        // arguments.
        return player.getArguments().getParcelable("anchor");
    }
}
