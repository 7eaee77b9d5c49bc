/*
 * Lazily creates two shared OkHttp clients under the class lock, one plain and one carrying
 * cookies, and builds bare GET and POST requests for direct calls.
 */
package com.ku6.ku2016.net;

import android.content.Context;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 直接用 OkHttp 发的请求：一个不带 cookie 的客户端，一个带登录 cookie 的客户端。
 */
public class NetWorkOkHttp {
    private static OkHttpClient sInstance;
    private static OkHttpClient sCookieInstance;

    public static synchronized OkHttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpClient();
        }
        return sInstance;
    }

    /**
     * cookie 保存在 PersistentCookieStore 里，应用重启后仍然带上。
     */
    public static synchronized OkHttpClient getCookieInstance(Context context) {
        if (sCookieInstance == null) {
            // Derived from the plain client with newBuilder, so both clients share its connection
            // pool and dispatcher. Only the first context passed is used, and it is reduced to the
            // application context.
            sCookieInstance = getInstance().newBuilder()
                    .cookieJar(new PersistentCookieStore(context.getApplicationContext()))
                    .build();
        }
        return sCookieInstance;
    }

    public static Request getRequest(String url) {
        return new Request.Builder().url(url).build();
    }

    public static Request postRequest(String url, RequestBody body) {
        return new Request.Builder().url(url).post(body).build();
    }
}
