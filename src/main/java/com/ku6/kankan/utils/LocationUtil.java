/*
 * Caches one latitude and longitude pair in static fields. init fills them from a last known fix,
 * and the getters return whatever is stored.
 */
package com.ku6.kankan.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * 随请求上报的经纬度. 取最近一次已知的位置, 没有定位权限或没有位置时为 0
 */
public class LocationUtil {

    private static double latitude = 0;
    private static double longitude = 0;

    /**
     * 应用启动时读取最近一次已知的位置
     */
    public static void init(Context context) {
        // Only coarse permission is checked. Without it nothing is read, and both values keep
        // their previous ones, which are 0 if init never succeeded.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        // getProviders(true) lists enabled providers. The first one holding a last fix wins, in
        // the order returned, even if another provider has a newer fix.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                return;
            }
        }
    }

    public static double getLatitude() {
        return latitude;
    }

    public static double getLongitude() {
        return longitude;
    }
}
