package com.ku6.kankan.widget;

import android.widget.PopupWindow;

/**
 * 显示在某个控件下方的弹出列表
 */
public class LinearBelowViewPopup extends PopupWindow {
}
