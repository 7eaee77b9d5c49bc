/*
 * Drives the system-message list against a StandInServer after a login. It swipes the first row to
 * reveal and press its delete button, then opens the remaining row and checks that coming back
 * marks it read. Rows are compared through shown(), which renders each laid-out row's title and
 * unread-dot state as one string, so one assertion covers order, count and read state. The finally
 * block stops the server even when an assertion fails.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void aSwipedMessageIsDeletedAndAnOpenedOneIsMarkedRead() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.loggedIn(R.id.melayout, R.id.btn_login, "13800000002", "ajie2016");
            MessageActivity messages = Screens.follow(main, R.id.rl_systemmessage, MessageActivity.class);
            SwipeMenuRecyclerView rows = (SwipeMenuRecyclerView) messages.findViewById(R.id.rv_video);
            assertEquals("[感谢关注 unread, 系统维护通知 unread]", shown(rows));

            // the first row swiped left shows its delete button
            ViewGroup row = (ViewGroup) rows.getChildAt(0);
            // Touches run along the row's vertical middle, starting 10 px from its right edge.
            float y = row.getTop() + row.getHeight() / 2f;
            int width = row.getWidth();
            long down = SystemClock.uptimeMillis();
            rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width - 10, y, 0));
            // Moves leftward in 20 px steps from width-30 down to half the width, each event timed
            // later by the distance travelled; for a 400 px row, x goes 370, 350 … 210, and the up
            // event lands at 200.
            for (int x = width - 30; x >= width / 2; x -= 20) {
                rows.dispatchTouchEvent(MotionEvent.obtain(down, down + width - x, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            rows.dispatchTouchEvent(MotionEvent.obtain(down, down + width, MotionEvent.ACTION_UP, width / 2, y, 0));
            // Lets the menu's settle animation run for 500 ms of simulated time before the scroll
            // offset is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The row's third child is taken as the menu container and its first child as the
            // delete button; a fully open menu scrolls the row by exactly that button's width.
            View delete = ((ViewGroup) row.getChildAt(2)).getChildAt(0);
            assertEquals(delete.getWidth(), row.getScrollX());
            delete.performClick();
            Screens.settle();
            // Deleting must also close the menu, returning the row to scroll offset 0.
            assertEquals(0, row.getScrollX());
            assertEquals("[系统维护通知 unread]", shown(rows));

            // the row left, moved up, opens the message it shows
            rows.getChildAt(0).findViewById(R.id.ac_fragment_re_card_view).performClick();
            // Robolectric records the launch instead of starting it, so the detail screen is built
            // by hand from the recorded intent.
            ShadowActivity.IntentForResult open = shadowOf(messages).getNextStartedActivityForResult();
            MessageResultActivity message = Robolectric.buildActivity(MessageResultActivity.class, open.intent).setup().get();
            Screens.settle();
            assertEquals("本周六凌晨两点至四点进行系统维护。", ((TextView) message.findViewById(R.id.tv_message)).getText().toString());
            message.findViewById(R.id.category_back).performClick();
            // Delivers the detail screen's result code to the list by hand, since Robolectric does
            // not route it; the read state is checked after this.
            shadowOf(messages).receiveResult(open.intent, shadowOf(message).getResultCode(), null);
            Screens.settle();
            assertEquals("[系统维护通知 read]", shown(rows));
        } finally {
            server.stop();
        }
    }

    /** Each row's title, and whether its unread dot shows. */
    private static String shown(ViewGroup rows) {
        // Reads only views currently attached to the list, so the result reflects what is laid out
        // rather than the adapter's whole data.
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            sb.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.tv_tittle)).getText())
                    .append(row.findViewById(R.id.iv_notread).getVisibility() == View.VISIBLE ? " unread" : " read");
        }
        return sb.append("]").toString();
    }
}
