// Stand-in for the Baidu Mobads splash listener (com.baidu.mobads.SplashAdListener).
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();
}
