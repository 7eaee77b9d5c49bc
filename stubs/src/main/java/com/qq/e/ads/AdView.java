// Stand-in for the GDT (Tencent ads) banner view (com.qq.e.ads.AdView), no registry serves it.
// Plain: it shows nothing and answers every fetch with "no ad".
package com.qq.e.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Activity activity, AdSize size, String appId, String placementId) {
        super(activity);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void fetchAd(AdRequest request) {
        if (listener != null) {
            listener.onNoAd();
        }
    }
}
