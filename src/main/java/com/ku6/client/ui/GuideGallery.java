/*
 * Turns each fling into one directional key press, so the gallery moves exactly one item per swipe
 * instead of sliding freely.
 */
package com.ku6.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 推荐画廊：一次滑动只翻一页。
 */
@SuppressWarnings("deprecation")
public class GuideGallery extends Gallery {

    public GuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A rightward swipe (end x greater than start x) sends DPAD_LEFT and shows the previous
        // item; any other fling, including a purely vertical one, sends DPAD_RIGHT.
        int keyCode = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Returning true consumes the fling, so the Gallery's own momentum scroll never runs.
        return true;
    }
}
