/*
 * Item decoration that puts space pixels to the right of every item in a horizontal RecyclerView,
 * the last item included.
 */
package com.ku6.kankan.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表: 每项右边留 space 像素
 */
public class SpaceHorItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceHorItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
    }
}
