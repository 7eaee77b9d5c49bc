/*
 * Insets held in fields that are named like a rectangle's.
 */
package com.cyrevan.view.assist;

/**
 * 内边距，按 上、左、下、右 的顺序存在 x、y、width、height 里。
 */
public class DREdgeInsets {
    public float x;
    public float y;
    public float width;
    public float height;

    /**
     * top goes to x, left to y, bottom to width and right to height, so read the fields by this
     * mapping, not by their names.
     */
    public DREdgeInsets(float top, float left, float bottom, float right) {
        this.x = top;
        this.y = left;
        this.width = bottom;
        this.height = right;
    }
}
