// Stand-in for the app-recommendation SDK behind com.quararex.recommend.api.RecommendAPI, not served anywhere.
package com.quararex.recommend.data;

import android.content.Context;

import com.quararex.recommend.model.NotificationList;

public class RecommendConfig {
    private static final RecommendConfig INSTANCE = new RecommendConfig();
    public String sdid = "";
    public String phoneNum = "";
    public String appId;
    public String channelId;
    public boolean isHtml5;
    public NotificationList notifications;
    private Context context;

    public static RecommendConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void clear() {
        sdid = "";
        phoneNum = "";
        appId = null;
        channelId = null;
        notifications = null;
        context = null;
    }
}
