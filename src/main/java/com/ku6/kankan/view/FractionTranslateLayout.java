/*
 * A FrameLayout subclass with only the code and XML inflation constructors; it adds no layout or
 * drawing behaviour.
 */
package com.ku6.kankan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 视频详情页里放评论详情 Fragment 的容器
 */
public class FractionTranslateLayout extends FrameLayout {

    public FractionTranslateLayout(Context context) {
        super(context);
    }

    public FractionTranslateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
