// Stand-in for the Baidu Mobads splash (com.baidu.mobads.SplashAd). Plain: it tells its listener that no ad came.
package com.baidu.mobads;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashAd {
    public enum SplashType {
        CACHE, REAL_TIME
    }

    public SplashAd(Activity activity, ViewGroup container, SplashAdListener listener, SplashType type) {
        listener.onAdFailed("no ad");
    }

    public SplashAd(Activity activity, ViewGroup container, SplashAdListener listener, String adPlaceId,
            boolean canClick, SplashType type) {
        listener.onAdFailed("no ad");
    }
}
