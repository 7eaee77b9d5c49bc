/*
 * Converts dp to pixels using the context's density, rounded to the nearest pixel.
 */
package com.cyrevan.util;

import android.content.Context;
import android.content.res.Resources;

public class DRDisplayUtil {
    /**
     * dp 转像素（四舍五入）；没有 context 时用系统的显示密度。
     */
    public static int dipToPx(Context context, float dip) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // Adding 0.5 before the cast rounds: at density 1.5, 3 dp is 4.5 + 0.5, which gives 5 px.
        return (int) (dip * res.getDisplayMetrics().density + 0.5f);
    }
}
