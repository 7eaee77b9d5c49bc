/*
 * Base for a loading indicator that draws onto a target view and supplies its animators;
 * subclasses implement draw and createAnimation.
 */
package com.ku6.kankan.widget.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * 加载指示器: 画在目标控件上, 并给目标控件做动画
 */
public abstract class BaseIndicatorController {

    private View mTarget;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    /**
     * Reads the target's current size, so setTarget must be called first or this throws.
     */
    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();
}
