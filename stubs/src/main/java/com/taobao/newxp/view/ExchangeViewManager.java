// Stand-in for the Alimama/Taobao newxp view manager (com.taobao.newxp.view.ExchangeViewManager), not served.
// Plain: it adds no views; a welcome ad reports that none came.
package com.taobao.newxp.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.controller.XpListenersCenter;

public class ExchangeViewManager {
    public ExchangeViewManager(Activity activity) {
    }

    public ExchangeViewManager(Activity activity, ExchangeDataService service) {
    }

    public void addView(int type, ViewGroup parent, Object... args) {
    }

    public void addWelcomeAds(String slotId, XpListenersCenter.WelcomeAdsListener listener, int delay, int duration) {
        listener.onError("no ad");
    }
}
