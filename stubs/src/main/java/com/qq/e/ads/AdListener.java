// Stand-in for the GDT banner listener (com.qq.e.ads.AdListener).
package com.qq.e.ads;

public interface AdListener {
    void onAdExposure();

    void onAdReceiv();

    void onBannerClosed();

    void onAdClicked();

    void onNoAd();
}
