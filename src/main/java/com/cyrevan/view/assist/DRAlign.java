/*
 * Horizontal alignment of content: left, centre or right.
 */
package com.cyrevan.view.assist;

public enum DRAlign {
    DRAlignLeft, DRAlignCenter, DRAlignRight
}
