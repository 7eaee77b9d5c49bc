// Stand-in for the app-recommendation SDK behind com.quararex.recommend.api.RecommendAPI, not served anywhere.
package com.quararex.recommend.model.device;

import android.os.Build;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();
    public String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }
}
