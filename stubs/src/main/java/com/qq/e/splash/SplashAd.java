// Stand-in for the GDT splash (com.qq.e.splash.SplashAd). Plain: it tells its listener that no ad came.
package com.qq.e.splash;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashAd {
    public static final int ERROR_NO_AD = 501;

    public SplashAd(Activity activity, ViewGroup container, String appId, String placementId,
            SplashAdListener listener) {
        listener.onAdFailed(ERROR_NO_AD);
    }
}
