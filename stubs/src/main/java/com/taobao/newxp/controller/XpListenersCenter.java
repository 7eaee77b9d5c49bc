// Stand-in for the Alimama/Taobao newxp listener holder (com.taobao.newxp.controller.XpListenersCenter).
package com.taobao.newxp.controller;

import android.view.View;

import com.taobao.newxp.Promoter;

public class XpListenersCenter {
    public interface WelcomeAdsListener {
        void onFinish();

        void onCountdown(int seconds);

        void onDataReviced(Promoter promoter);

        void onError(String message);

        void onShow(View view);
    }
}
