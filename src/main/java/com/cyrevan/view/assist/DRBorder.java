/*
 * Holds a border's colour as a long and its style as an int, both zero until set.
 */
package com.cyrevan.view.assist;

public class DRBorder {

    public final long getColor() {
        return color;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final void setColor(long color) {
        this.color = color;
    }

    public final int getStyle() {
        return style;
    }

    private long color = 0;
    private int style = 0;
}
