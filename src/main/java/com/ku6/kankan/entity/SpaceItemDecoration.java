/*
 * Adds vertical gaps between RecyclerView rows by setting a top offset on every row except the
 * first.
 */
package com.ku6.kankan.entity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的间距: 除第一项外, 每项上方留 space 像素
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With space 20, position 0 gets top 0 and positions 1, 2 and onward get top 20. The other
        // sides stay as passed in.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = space;
        }
    }
}
