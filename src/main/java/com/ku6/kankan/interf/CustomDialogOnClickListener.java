/*
 * Each button callback receives the clicked view and a content id string, letting one listener
 * tell which item the dialog concerns.
 */
package com.ku6.kankan.interf;

import android.view.View;

/**
 * CustomDialog 左中右三个按钮的点击监听
 */
public interface CustomDialogOnClickListener {
    void onClickLeft(View view, String contentId);

    void onClickMid(View view, String contentId);

    void onClickRight(View view, String contentId);
}
