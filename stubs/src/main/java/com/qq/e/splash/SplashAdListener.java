// Stand-in for the GDT splash listener (com.qq.e.splash.SplashAdListener).
package com.qq.e.splash;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdFailed(int errorCode);

    void onAdPresent();
}
