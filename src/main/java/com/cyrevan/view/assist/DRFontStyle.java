/*
 * Style flags whose values are bits to combine with OR; DRFontStyle_ALL is 7, all three bits set.
 */
package com.cyrevan.view.assist;

/**
 * 字体样式位，可以组合：粗体、下划线、删除线。
 */
public enum DRFontStyle {
    DRFontNormal(0), DRFontBold(1), DRFontUnderLine(2), DRFontDELETE(4), DRFontStyle_ALL(7);

    private final int value;

    DRFontStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
