/*
 * Tracks scrolling and fires a one-time bottom callback that the owner must re-enable after
 * loading the next page.
 */
package com.ku6.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 滚动到底部时回调 onBottom 翻页。每次回调后暂停，直到 setContinueScroll(true) 再次允许。
 */
public class CustomScrollView extends ScrollView {
    private OnScrollListener mOnScrollListener;
    private boolean mContinueScroll = true;

    public interface OnScrollListener {
        void onBottom();
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setContinueScroll(boolean continueScroll) {
        mContinueScroll = continueScroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        if (mContinueScroll && mOnScrollListener != null && child != null
                && t + getHeight() >= child.getMeasuredHeight()) {
            // Cleared before the listener runs, so the listener may call setContinueScroll(true)
            // itself without being re-entered during this scroll event.
            mContinueScroll = false;
            mOnScrollListener.onBottom();
        }
    }
}
