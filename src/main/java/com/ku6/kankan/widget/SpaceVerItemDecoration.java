/*
 * Item decoration that puts space pixels below every item in a vertical RecyclerView, the last
 * item included.
 */
package com.ku6.kankan.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖向列表: 每项下方留 space 像素
 */
public class SpaceVerItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceVerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
