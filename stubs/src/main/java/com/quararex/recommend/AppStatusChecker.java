// Stand-in for the app-recommendation SDK behind com.quararex.recommend.api.RecommendAPI, not served anywhere.
// Plain: it tracks no apps, so every status is unknown.
package com.quararex.recommend;

import android.content.Context;

public class AppStatusChecker {
    public static final int STATUS_UNKNOWN = -1;
    private static final AppStatusChecker INSTANCE = new AppStatusChecker();

    public static AppStatusChecker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public static int getStatus(Context context, String packageName, int version) {
        return STATUS_UNKNOWN;
    }
}
