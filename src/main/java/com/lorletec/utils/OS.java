/*
 * Builds the ad-fetch address from a slot id, the app's package name, the platform, the SDK level
 * and the screen size in pixels. Values are query-encoded by Uri.Builder.
 */
package com.lorletec.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 广告服务地址：按广告位和设备信息拼出取广告的请求。
 */
public class OS {
    public static final String AD_SERVER = "http://ads.example";

    public static String getURL(String slotid, Activity activity) {
        // Uses the activity's current display metrics. A 1080x1920 screen gives w=1080&h=1920, and
        // the numbers swap when the orientation turns.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return Uri.parse(AD_SERVER + "/ad/get").buildUpon()
                .appendQueryParameter("slotid", slotid)
                .appendQueryParameter("pkg", activity.getPackageName())
                .appendQueryParameter("os", "android")
                .appendQueryParameter("osv", String.valueOf(Build.VERSION.SDK_INT))
                .appendQueryParameter("w", String.valueOf(dm.widthPixels))
                .appendQueryParameter("h", String.valueOf(dm.heightPixels))
                .build().toString();
    }
}
