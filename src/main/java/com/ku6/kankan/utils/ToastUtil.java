/*
 * Shows short toasts at the bottom, centre or top of the screen through one private helper. The
 * helper drops a null context or a blank message, converts the vertical offset from dp to pixels
 * and builds the toast from the application context.
 */
package com.ku6.kankan.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示. context 为空 (页面已关闭) 时不提示
 */
public class ToastUtil {

    /**
     * 底部提示
     */
    public static void ToastMessage(Context context, String msg) {
        show(context, msg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0);
    }

    /**
     * 屏幕中间的提示
     */
    public static void ToastMessageT(Context context, String msg) {
        show(context, msg, Gravity.CENTER, 0);
    }

    /**
     * 刷新后顶部提示推荐的条数
     */
    public static void TopToast(Context context, String num) {
        show(context, "为您推荐了" + num + "条新内容", Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50);
    }

    public static void TopToastNormal(Context context, String msg) {
        show(context, msg, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50);
    }

    public static void TopToastNormalLower(Context context, String msg) {
        show(context, msg, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 100);
    }

    /**
     * yOffsetDp is in dp. For example, 50 on a screen with density 2.0 becomes 100 px through
     * Tools.dip2px. Blank means null or whitespace only, as Tools.isEmptyString decides.
     */
    private static void show(Context context, String msg, int gravity, int yOffsetDp) {
        if (context == null || Tools.isEmptyString(msg)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, Tools.dip2px(context, yOffsetDp));
        toast.show();
    }
}
