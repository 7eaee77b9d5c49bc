/*
 * Float width and height with conversion to an integer Rect at the origin.
 */
package com.cyrevan.util;

import android.graphics.Rect;

public class DRSize {
    public float width;
    public float height;

    public DRSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 原点处这个大小的矩形。
     */
    public Rect toRect() {
        // Casts truncate, so a width of 10.9 gives 10.
        return new Rect(0, 0, (int) width, (int) height);
    }
}
