package com.uniplay.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the uniplay ad SDK's splash ad. No ad network is reachable here, so every splash
 * ad fails to load and shows nothing.
 */
public class SplashAdView {

    public SplashAdView(Context context, ViewGroup container, String adId, final SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdFailed("无广告");
            }
        });
    }
}
