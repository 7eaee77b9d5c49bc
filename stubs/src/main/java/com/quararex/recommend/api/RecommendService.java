// Stand-in for the app-recommendation SDK behind com.quararex.recommend.api.RecommendAPI, not served anywhere.
// Plain: there is no background recommendation service to start.
package com.quararex.recommend.api;

import android.content.Context;

public class RecommendService {
    public static void start(Context context, String appId, String channelId) {
    }

    public static void stop(Context context) {
    }
}
