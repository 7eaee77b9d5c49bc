/*
 * A RecyclerView whose drag scrolling can be switched off. While the flag is false, move events
 * are swallowed before normal touch handling, so the list stays still but taps and other events
 * still pass through.
 */
package com.ku6.kankan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DisableMoveRecyclerView extends RecyclerView {

    private boolean mEnableScroll = true;

    public DisableMoveRecyclerView(Context context) {
        super(context);
    }

    public DisableMoveRecyclerView(Context context,
                                   @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public DisableMoveRecyclerView(Context context,
                                   @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //判断触摸时间的条件里面 加一个 boolean变量的判断
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !mEnableScroll) {
            // Returning true marks the move as handled without calling super, so neither the list
            // nor its children see it.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    //提供一个外部调用的方法
    public void setEnableScroll(boolean enableScroll) {
        mEnableScroll = enableScroll;
    }
}
