/*
 * Reserves one physical pixel under each RecyclerView item and fills it with
 * R.color.widget_divider, spanning the parent's width inside its horizontal padding.
 */
package com.ku6.ku2016.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ku6.client.ui.R;

/**
 * 纵向列表每项下方一条 1 像素的分割线。
 */
public class ListViewDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The colour is resolved again on each draw, from the parent's context.
        mPaint.setColor(ContextCompat.getColor(parent.getContext(), R.color.widget_divider));
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The rectangle starts below the child's bottom margin, so it fills exactly the pixel
            // that getItemOffsets added.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + 1, mPaint);
        }
    }
}
