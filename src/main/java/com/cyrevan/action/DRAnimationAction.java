/*
 * Starts, stops or configures an animation on a view looked up by name through the script context.
 * The arguments are read by position: view name, type, comma-separated values, duration, repeat
 * count and interpolator class name, and only the first two are required. Types 1, 5, 6 and 7
 * build an Android Animation that is configured and started below; types 2, 4 and 8 act on the
 * view directly; other types do nothing.
 */
package com.cyrevan.action;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.cyrevan.macros.DRConst;
import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.DRAnimationView;
import com.cyrevan.view.DRInterstitialView;
import com.cyrevan.view.DRListView;
import com.cyrevan.view.DRViewInterface;

import java.util.ArrayList;
import java.util.Map;

public class DRAnimationAction extends DRAction {
    private static final String TAG = "DRAnimationAction";
    private int reservedInt1;
    private int reservedInt2;
    private int reservedInt3;
    private int reservedInt4;
    private int reservedInt5;
    private int reservedInt6;
    private int reservedInt7;
    private int reservedInt8;
    private int reservedInt9;

    @Override
    public final boolean execute(ArrayList actions, DRScript script, Map params) {
        if (actions == null || actions.size() < 2) {
            return false;
        }
        String viewName = (String) actions.get(0);
        int animationType = Integer.parseInt(actions.get(1).toString());
        View view = (View) script.getContext().resolve(viewName, 'v', null);
        if (view == null) {
            return false;
        }
        String[] animation_args = null;
        if (actions.size() > 2) {
            // The third argument is split on commas and each type reads its values by index, so
            // too few entries throw ArrayIndexOutOfBoundsException.
            animation_args = actions.get(2).toString().split(",");
        }
        // Duration defaults to 1000, and repeat count defaults to -1, which Animation treats as
        // INFINITE, so the animation loops.
        long duration = actions.size() > 3 ? Long.parseLong(actions.get(3).toString()) : 1000;
        int repeatCount = actions.size() > 4 ? Integer.parseInt(actions.get(4).toString()) : -1;
        String interpolatorType = actions.size() > 5 ? actions.get(5).toString() : null;
        Animation animation = null;
        switch (animationType) {
            case 1:
                // Type 1 sets the view's layout to its DRViewInterface bounds, then spins it one
                // full turn about its centre.
                DRUtil.setLayoutRect(view, ((DRViewInterface) view).getBounds());
                animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;
            case 2:
                // Type 2 stops a DRAnimationView's own animation, or clears any Android animation
                // on other views.
                if (view instanceof DRAnimationView) {
                    ((DRAnimationView) view).stopAnimation();
                    break;
                }
                view.clearAnimation();
                break;
            case 4:
                if (view instanceof DRListView) {
                    ((DRListView) view).onRefreshDone();
                    break;
                }
                break;
            case 5:
                // Type 5 fades alpha from args[0] to args[1], or from 0 to 1 when no values are
                // given.
                animation = new AlphaAnimation(animation_args != null ? Float.parseFloat(animation_args[0]) : 0.0f,
                        animation_args != null ? Float.parseFloat(animation_args[1]) : 1.0f);
                break;
            case 6:
                // Type 6 takes eight values in ScaleAnimation constructor order; without values, X
                // grows from 0 to 1 while Y stays 0, pivoting on the centre.
                animation = new ScaleAnimation(animation_args != null ? Float.parseFloat(animation_args[0]) : 0.0f,
                        animation_args != null ? Float.parseFloat(animation_args[1]) : 1.0f,
                        animation_args != null ? Float.parseFloat(animation_args[2]) : 0.0f,
                        animation_args != null ? Float.parseFloat(animation_args[3]) : 0.0f,
                        animation_args != null ? Integer.parseInt(animation_args[4]) : Animation.RELATIVE_TO_SELF,
                        animation_args != null ? Float.parseFloat(animation_args[5]) : 0.5f,
                        animation_args != null ? Integer.parseInt(animation_args[6]) : Animation.RELATIVE_TO_SELF,
                        animation_args != null ? Float.parseFloat(animation_args[7]) : 0.5f);
                break;
            case 7:
                // Type 7 multiplies each value by DRConst.defaultScale, so with a scale of 2,
                // "100,0,0,0" moves from x 200 to 0; without values it moves from x 600 to 0.
                animation = new TranslateAnimation(
                        animation_args != null ? Float.parseFloat(animation_args[0]) * DRConst.defaultScale : 600.0f,
                        animation_args != null ? Float.parseFloat(animation_args[1]) * DRConst.defaultScale : 0.0f,
                        animation_args != null ? Float.parseFloat(animation_args[2]) * DRConst.defaultScale : 0.0f,
                        animation_args != null ? Float.parseFloat(animation_args[3]) * DRConst.defaultScale : 0.0f);
                // Fill-after keeps the view at the end position once the translation finishes.
                animation.setFillAfter(true);
                break;
            case 8:
                AlphaAnimation a_in = new AlphaAnimation(0.0f, 1.0f);
                a_in.setDuration(1000);
                AlphaAnimation a_out = new AlphaAnimation(1.0f, 0.0f);
                a_out.setDuration(1000);
                // Type 8 only applies to a DRInterstitialView holding more than one data item,
                // whose content it cycles with one-second fades in and out.
                if ((view instanceof DRInterstitialView) && ((ArrayList) ((DRViewInterface) view).getData()).size() > 1) {
                    ((DRInterstitialView) view).setFadeInAnimation(a_in);
                    ((DRInterstitialView) view).setFadeOutAnimation(a_out);
                    ((DRInterstitialView) view).startCycling();
                    break;
                }
        }
        if (animation != null) {
            animation.setDuration(duration);
            try {
                // The interpolator is built by reflection from the class name, or is linear when
                // none is given; a load failure is logged and the animation still starts.
                animation.setInterpolator(interpolatorType == null ? new LinearInterpolator() : (Interpolator) Class.forName(interpolatorType).newInstance());
            } catch (InstantiationException e) {
                DRLog.error(TAG, "" + e);
            } catch (IllegalAccessException e2) {
                DRLog.error(TAG, "" + e2);
            } catch (ClassNotFoundException e3) {
                DRLog.error(TAG, "" + e3);
            }
            animation.setRepeatCount(repeatCount);
            view.startAnimation(animation);
        }
        return true;
    }
}
