/*
 * Wraps a view so its vertical offset can be set in a chained call; each putOn makes a new wrapper
 * and translationY applies at once, without animation.
 */
package videomanage.controller;

import android.view.View;

/**
 * 设置控件的位移: ViewAnimator.putOn(view).translationY(y)
 */
public class ViewAnimator {

    private final View mView;

    private ViewAnimator(View view) {
        mView = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationY(float translationY) {
        mView.setTranslationY(translationY);
        return this;
    }
}
