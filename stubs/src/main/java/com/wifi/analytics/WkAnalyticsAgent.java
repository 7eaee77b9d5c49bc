// Stand-in for the WiFi-key analytics SDK: page and session events are not reported.
package com.wifi.analytics;

import android.content.Context;

public class WkAnalyticsAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
