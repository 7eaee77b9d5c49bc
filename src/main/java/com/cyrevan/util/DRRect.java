/*
 * Float rectangle with copy helpers and conversions to an integer Rect and a DRSize.
 */
package com.cyrevan.util;

import android.graphics.Rect;
import android.widget.RelativeLayout;

/**
 * 矩形：左上角 x、y 和宽高。
 */
public class DRRect {
    public float x;
    public float y;
    public float width;
    public float height;

    public DRRect() {
    }

    public DRRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * 布局参数的宽高，左上角为给定的边距。
     */
    public DRRect(int leftMargin, int topMargin, RelativeLayout.LayoutParams params) {
        // Width and height come from the layout params as they are, so MATCH_PARENT or
        // WRAP_CONTENT arrive as their negative constants.
        this(leftMargin, topMargin, params.width, params.height);
    }

    public static DRRect copy(DRRect rect) {
        return new DRRect(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * copyOf and from both do the same as copy, each returning a new rectangle.
     */
    public static DRRect copyOf(DRRect rect) {
        return copy(rect);
    }

    public static DRRect from(DRRect rect) {
        return copy(rect);
    }

    public DRSize getSize() {
        return new DRSize(width, height);
    }

    public Rect toRect() {
        // Each edge is cast, not rounded: x 1.7 with width 2.6 gives left 1 and right 4.
        return new Rect((int) x, (int) y, (int) (x + width), (int) (y + height));
    }
}
