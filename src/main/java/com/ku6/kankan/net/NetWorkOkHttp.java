/*
 * Builds plain GET and POST requests, and a client that adds the saved login cookie to each
 * request. That client is derived from the shared client in OkHttpClientManager, so it keeps those
 * timeouts and the User-Agent interceptor. The cookie interceptor is appended after the User-Agent
 * one, so it runs second.
 */
package com.ku6.kankan.net;

import android.content.Context;

import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.utils.Tools;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 直接用 OkHttp 发的请求 (上传服务器等不走 Retrofit 的地址)
 */
public class NetWorkOkHttp {

    public static Request getRequest(String url) {
        return new Request.Builder().url(url).get().build();
    }

    public static Request postRequest(String url, RequestBody body) {
        return new Request.Builder().url(url).post(body).build();
    }

    /**
     * 带登录 Cookie 的 client, 与 OkHttpClientManager 的共用连接池和缓存
     */
    public static OkHttpClient getCookieInstance(Context context) {
        return OkHttpClientManager.getInstance(context).newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The cookie is read inside intercept, so every request sees the current
                        // login state; a cookie saved after login applies without rebuilding the
                        // client.
                        String cookie = LocalDataManager.getInstance().getCookie();
                        Request request = chain.request();
                        // With no stored cookie the request goes out unchanged; otherwise header()
                        // replaces any Cookie header already set.
                        if (!Tools.isEmptyString(cookie)) {
                            request = request.newBuilder().header("Cookie", cookie).build();
                        }
                        return chain.proceed(request);
                    }
                }).build();
    }
}
