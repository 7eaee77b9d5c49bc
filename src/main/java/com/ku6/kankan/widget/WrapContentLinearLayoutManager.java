/*
 * Linear layout manager whose layout pass catches IndexOutOfBoundsException from the base class
 * and logs it, leaving that pass unfinished instead of crashing.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ku6.kankan.utils.Ku6Log;

/**
 * 列表数据在通知之前被改动时, RecyclerView 布局会抛 IndexOutOfBoundsException; 这里吞掉它, 等下一次通知再布局
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only this exception type is caught; any other failure still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Ku6Log.e("WrapContentLinearLayoutManager: " + e.getMessage());
        }
    }
}
