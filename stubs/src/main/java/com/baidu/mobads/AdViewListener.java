// Stand-in for the Baidu Mobads banner listener (com.baidu.mobads.AdViewListener).
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdFailed(String reason);

    void onAdSwitch();

    void onAdShow(JSONObject info);

    void onAdReady(AdView adView);

    void onAdClick(JSONObject info);

    void onVideoStart();

    void onVideoFinish();

    void onVideoError();

    void onVideoClickAd();

    void onVideoClickReplay();

    void onVideoClickClose();
}
