/*
 * Exercises VideoControllerView under Robolectric: its Builder attaches the controller to an
 * anchor layout, a second build on the same anchor replaces the first, showing is gated by
 * setCanShowControllerView, and stringForTime formats millisecond times.
 */
package videomanage.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerViewTest {

    @Test
    public void aRebuiltControllerReplacesTheOldOneAndShowsOnlyWhenAllowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        VideoControllerView.Builder builder = new VideoControllerView.Builder(activity, new IdlePlayer());
        // The first controller is thrown away; the child count of one after the second build shows
        // it was replaced rather than stacked.
        builder.build(anchor);
        VideoControllerView controller = builder.build(anchor);
        assertEquals(1, anchor.getChildCount());
        assertSame(controller, anchor.getChildAt(0));

        // With showing disabled, showWithTitle must leave the controller hidden, while the same
        // call shows it once showing is enabled again.
        controller.setCanShowControllerView(false);
        controller.showWithTitle("标题");
        assertFalse(controller.isShowing());
        controller.setCanShowControllerView(true);
        controller.showWithTitle("标题");
        assertTrue(controller.isShowing());
        controller.hide();
        assertFalse(controller.isShowing());
    }

    @Test
    public void timesShowHoursOnlyWhenThereAreAny() {
        // 59999 ms truncates to 59 s, and 3665000 ms is 1 h 1 min 5 s, with the hour field not
        // zero-padded.
        assertEquals("00:59", VideoControllerView.stringForTime(59999));
        assertEquals("1:01:05", VideoControllerView.stringForTime(3665000));
    }

    /**
     * A player that does nothing, reports zero length, position and buffer, and never plays, so
     * the controller can be built with no media.
     */
    private static class IdlePlayer implements VideoControllerView.MediaPlayerControlListener {
        public void start() {
        }

        public void pause() {
        }

        public long getDuration() {
            return 0;
        }

        public long getCurrentPosition() {
            return 0;
        }

        public void seekTo(long position) {
        }

        public boolean isPlaying() {
            return false;
        }

        public boolean isComplete() {
            return false;
        }

        public int getBufferPercentage() {
            return 0;
        }

        public boolean isFullScreen() {
            return false;
        }

        public void toggleFullScreen() {
        }

        public void exit() {
        }
    }
}
