/*
 * Gives a ListView a fixed footer row and lets callers listen to its scrolling. The list registers
 * itself with the base class as its own scroll listener, and setOnScrollListener is overridden to
 * store the outside listener. Both scroll callbacks pass through to that stored listener.
 * onTouchEvent also signals each drag move to a listener that implements OnXScrollListener. The
 * footer is inflated and added once per construction, and setPullLoadEnable only toggles a view
 * inside it.
 */
package com.ku6.ku2016.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ku6.client.ui.R;

/**
 * ListView with a "load more" footer that setPullLoadEnable shows or hides. A scroll listener
 * set on it gets the usual callbacks; an OnXScrollListener also gets onXScrolling while the
 * user drags the list.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * The caller's listener. It stays null until setOnScrollListener runs, and scroll callbacks
     * are dropped while it is null.
     */
    private OnScrollListener mScrollListener;
    private View mFooterContent;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Calls the base method because the override below only stores a listener. Without this
        // call the base list would have no listener and the forwarding methods would never run.
        super.setOnScrollListener(this);
        // Passing this as parent with false gives the footer this list's layout params without
        // attaching it; addFooterView attaches it.
        View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = footer.findViewById(R.id.xlistview_footer_hint);
        // No data, and false makes the footer row unselectable. It is added during construction,
        // so it is in place before any adapter a caller sets.
        addFooterView(footer, null, false);
    }

    /**
     * 是否显示"查看更多"页脚。
     */
    public void setPullLoadEnable(boolean enable) {
        // GONE hides the hint and frees its space, but the footer row itself stays in the list.
        mFooterContent.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The base list keeps this view as its listener, so a listener set here is reached only
        // through the two methods below.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Fires on every ACTION_MOVE, so many times per drag. The instanceof test skips plain
        // OnScrollListener instances, which have no onXScrolling.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
        // The event is always handled as usual afterwards, so the callback cannot consume or
        // change the scroll.
        return super.onTouchEvent(ev);
    }

    /**
     * 滚动监听，拖动列表时另外回调 onXScrolling。
     */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }
}
