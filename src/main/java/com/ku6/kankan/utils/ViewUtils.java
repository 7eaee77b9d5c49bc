/*
 * Applies the shared red and blue spinner colours to a SwipeRefreshLayout; the spinner cycles
 * through them in the order given.
 */
package com.ku6.kankan.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ku6.kankan.R;

/**
 * 控件设置
 */
public class ViewUtils {

    public static void setSwipeRefreshLayoutColor(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.RED_f44236, R.color.blue_0285f1);
    }
}
