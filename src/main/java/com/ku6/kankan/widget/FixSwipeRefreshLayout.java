/*
 * Pull-to-refresh container that stops intercepting a gesture once it has moved sideways past the
 * touch slop, and more sideways than vertically. This leaves the gesture to a horizontal parent
 * such as a ViewPager. The decision is made once per gesture and held in mHorizontalDrag until the
 * finger lifts or the gesture is cancelled.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 放在左右翻页的 ViewPager 里的下拉刷新: 横向滑动时不拦截, 交给 ViewPager 翻页
 */
public class FixSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mHorizontalDrag;

    public FixSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public FixSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // System touch slop in pixels for this device; movement below it counts as no movement.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHorizontalDrag) {
                    // Once a gesture is horizontal, the rest of it skips the base interception, so
                    // a refresh pull cannot start mid-swipe.
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Measured from the down point: with a slop of 16, a move of 20 px across and 10
                // px down is horizontal, while 20 across and 25 down goes to the base class.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
