/*
 * Holds a font style value, fill and stroke alphas that start at 255, and an offset that starts at
 * 0. Every field has a public setter, but only style can be read from outside the class.
 */
package com.cyrevan.view.assist;

public class DRFontStyleNode {
    private int style = 0;
    private long fillAlpha = 255;
    private long strokeAlpha = 255;
    private float offset = 0.0f;

    private long getFillAlpha() {
        return fillAlpha;
    }

    private long getStrokeAlpha() {
        return strokeAlpha;
    }

    private float getOffset() {
        return offset;
    }

    public final int getStyle() {
        return style;
    }

    public final void setOffset(float offset) {
        this.offset = offset;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final void setFillAlpha(long fillAlpha) {
        this.fillAlpha = fillAlpha;
    }


    public final void setStrokeAlpha(long strokeAlpha) {
        this.strokeAlpha = strokeAlpha;
    }
}
