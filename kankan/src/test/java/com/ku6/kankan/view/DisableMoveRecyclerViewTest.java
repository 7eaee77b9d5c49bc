/*
 * Inflates the real watch-fragment layout under Robolectric to get its DisableMoveRecyclerView and
 * turns scrolling off. It then checks that a move event is reported as consumed while a down event
 * comes back unconsumed.
 */
package com.ku6.kankan.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.ku6.kankan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisableMoveRecyclerViewTest {

    @Test
    public void aDisabledListSwallowsDragsButNotTaps() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_watch, null);
        DisableMoveRecyclerView list = (DisableMoveRecyclerView) root.findViewById(R.id.rv_recommendedwatchedpeple);
        list.setEnableScroll(false);

        // Both events are at the same point and time and differ only in action, so the two results
        // depend on the action alone.
        MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        assertTrue(list.dispatchTouchEvent(move));
        assertFalse(list.dispatchTouchEvent(down));
    }
}
