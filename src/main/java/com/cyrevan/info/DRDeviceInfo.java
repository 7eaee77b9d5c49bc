/*
 * Collects device parameters (OS name, SDK level, model, screen pixel size and package name) into
 * an ordered map. It then either joins them into a query string or looks one up by key. The map is
 * rebuilt on every call, so the screen size follows the current display metrics.
 */
package com.cyrevan.info;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设备参数：系统、版本、机型、屏幕和包名，供请求地址和脚本里的 #{device.xxx} 使用。
 */
public class DRDeviceInfo {

    public static String buildQueryParams(Context context) {
        return join(info(context));
    }

    public static String getInfoValue(String key, Context context) {
        return info(context).get(key);
    }

    private static Map<String, String> info(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // LinkedHashMap keeps insertion order, so the query string lists os, osversion, model,
        // width, height and package in that order.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("os", "android");
        map.put("osversion", String.valueOf(Build.VERSION.SDK_INT));
        map.put("model", Build.MODEL);
        map.put("width", String.valueOf(dm.widthPixels));
        map.put("height", String.valueOf(dm.heightPixels));
        map.put("package", context.getPackageName());
        return map;
    }

    /**
     * Package-private so DRSdkInfo joins its own map the same way; only values are URL-encoded, so
     * a model "A B" gives model=A%20B.
     */
    static String join(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }
}
