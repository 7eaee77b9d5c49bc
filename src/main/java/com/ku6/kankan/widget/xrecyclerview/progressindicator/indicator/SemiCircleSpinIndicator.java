/*
 * Draws an open arc covering a third of a circle and spins the host view so the arc sweeps around
 * like a loading spinner. The rotation animator is created, started and returned in one call, so
 * the caller receives it already running.
 */
package com.ku6.kankan.widget.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Progressbar dimensions, and make circle oval size as similar to android view
        RectF rectF = new RectF(0,0,getWidth(),getHeight());
        // Draw arc
        canvas.drawArc(rectF, -60,120,false,paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators=new ArrayList<>();
        // One full turn every 600 ms.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f,360f);
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        // Started here rather than by the caller, so the returned animator is already running.
        rotateAnim.start();
        animators.add(rotateAnim);
        return animators;
    }
}
