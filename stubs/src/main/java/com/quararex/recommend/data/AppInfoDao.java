// Stand-in for the app-recommendation SDK behind com.quararex.recommend.api.RecommendAPI, not served anywhere.
// Plain: no recommended apps are stored.
package com.quararex.recommend.data;

import android.content.Context;

import com.quararex.recommend.model.AppList;

public class AppInfoDao {
    public AppInfoDao(Context context) {
    }

    public AppList getAppList() {
        return null;
    }

    public void close() {
    }
}
