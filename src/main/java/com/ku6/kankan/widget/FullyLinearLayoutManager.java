/*
 * Linear layout manager that turns on auto-measure in its constructor, so a RecyclerView sized
 * wrap_content measures itself to its items.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 按全部子项的大小测量自己的 LinearLayoutManager, 用于 wrap_content 的列表
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
