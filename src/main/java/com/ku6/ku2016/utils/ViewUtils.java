/*
 * Applies shared setup to widgets: a four-colour progress spinner for pull to refresh, and a
 * Toolbar installed as the activity's action bar.
 */
package com.ku6.ku2016.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * 常用控件的统一设置。
 */
public class ViewUtils {

    /**
     * 下拉刷新圈的配色。
     */
    public static void setSwipeRefreshLayoutColor(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * 把 Toolbar 设为页面的 ActionBar，showHomeAsUp 为 true 时显示返回箭头。
     */
    public static void setToolbar(AppCompatActivity activity, Toolbar toolbar, boolean showHomeAsUp) {
        activity.setSupportActionBar(toolbar);
        // The bar is read back after setSupportActionBar so that the home-as-up flag applies to
        // the bar just installed. The null check skips the flag when no bar is returned.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }
}
