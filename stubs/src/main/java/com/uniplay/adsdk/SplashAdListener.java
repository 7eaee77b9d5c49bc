package com.uniplay.adsdk;

/**
 * Stand-in for the uniplay ad SDK's splash ad callback.
 */
public interface SplashAdListener {

    void onSplashAdShow();

    void onSplashAdClick();

    void onSplashAdFailed(String message);

    void onSplashAdDismiss();
}
