/*
 * Reports an ad event by building a GET address on OS.AD_SERVER and requesting it on a new thread
 * for each call. Only the response code or the failure is logged.
 */
package com.lorletec.utils;

import android.net.Uri;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告展示、点击的上报：在后台线程里请求上报地址，结果不回传。
 */
public class AdLog {
    private static final String TAG = "AdLog";

    /**
     * event 为 "play" 或 "click"。
     */
    public static void log(String slotid, String event) {
        // appendQueryParameter encodes the values. For slotid "s1" and event "click" this yields
        // AD_SERVER + "/ad/log?slotid=s1&event=click".
        sendToURL(Uri.parse(OS.AD_SERVER + "/ad/log").buildUpon()
                .appendQueryParameter("slotid", slotid)
                .appendQueryParameter("event", event)
                .build().toString());
    }

    public static void sendToURL(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // getResponseCode sends the request and waits for the status, within the two
                    // 10-second timeouts.
                    Log.d(TAG, url + " -> " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    // Every failure ends here and reaches only the log; the caller is never told.
                    Log.w(TAG, url + " failed: " + e);
                }
            }
        }).start();
    }
}
