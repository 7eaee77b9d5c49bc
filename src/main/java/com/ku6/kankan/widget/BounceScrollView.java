/*
 * Horizontal scroller with an elastic overscroll at its right edge. While it is scrolled to the
 * end, finger moves become a negative translation of the first child at half their distance, and
 * lifting the finger animates the child back to 0. mPulling and mLastX carry the gesture state
 * across the touch events. The callback gets the raw screen X of the finger while the child is
 * displaced.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

/**
 * 可回弹的横向滚动: 已滚到最右边还向左拉时, 内容跟着手指移动一半的距离, 松手后弹回.
 * 拉动时把手指的横坐标 (屏幕坐标) 交给 Callback
 */
public class BounceScrollView extends HorizontalScrollView {

    /**
     * First child, taken after inflation; when there is none, touch handling falls back to the
     * normal scroller.
     */
    private View mInner;
    private float mLastX;
    private boolean mPulling;
    private Callback mCallback;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Callback {
        void callback(int dx);
    }

    public void setCallBack(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mInner = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mInner == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which is the direction that pulls past the
                // right end.
                float deltaX = mLastX - ev.getX();
                mLastX = ev.getX();
                // Once pulling has started, moves in either direction stay in this branch until
                // release, so moving back right reduces the offset.
                if (isAtRightEnd() && (deltaX > 0 || mPulling)) {
                    mPulling = true;
                    // Half the finger travel, capped at 0 so the child never shifts right. For
                    // example, a translation of -20 and a 30 px left move give -20 - 15 = -35.
                    float translation = Math.min(0, mInner.getTranslationX() - deltaX / 2);
                    mInner.setTranslationX(translation);
                    if (translation < 0 && mCallback != null) {
                        mCallback.callback((int) ev.getRawX());
                    }
                    // Consumed so the scroller does not also scroll for this move.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    // The end of a pull is consumed, while other releases go to the base class,
                    // for example for flings.
                    bounceBack();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtRightEnd() {
        // True when the visible right edge reaches the child's right edge, including when the
        // child is narrower than the view.
        return getScrollX() + getWidth() >= mInner.getWidth();
    }

    private void bounceBack() {
        mPulling = false;
        // The animation starts from the current offset while the real translation is set to 0
        // first, so the view is at rest when the 200 ms animation ends.
        TranslateAnimation animation = new TranslateAnimation(mInner.getTranslationX(), 0, 0, 0);
        animation.setDuration(200);
        mInner.setTranslationX(0);
        mInner.startAnimation(animation);
    }
}
