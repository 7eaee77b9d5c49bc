/*
 * Lazily builds one OkHttpClient, keeps it in a static field, and returns that same instance on
 * every later call. NetWorkOkHttp derives its cookie client from it.
 */
package com.ku6.kankan.net;

import android.content.Context;

import com.ku6.kankan.data.Constant;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 全应用共用的 OkHttpClient: 15 秒超时, 请求带上 Constant.USERAGANT, 响应缓存在应用缓存目录
 */
public class OkHttpClientManager {

    /**
     * 10 × 1024 × 1024 = 10485760 bytes, the most the disk cache may hold.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    private static OkHttpClient sClient;

    public static synchronized OkHttpClient getInstance(Context context) {
        // Because the method is synchronized, concurrent first calls build only one client; later
        // calls ignore their context.
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return chain.proceed(chain.request().newBuilder().header("User-Agent", Constant.USERAGANT).build());
                        }
                    });
            // Only the first call decides whether there is a cache: if it passes null, the client
            // has no cache for the rest of the process.
            if (context != null) {
                builder.cache(new Cache(new File(context.getCacheDir(), "okhttp"), CACHE_SIZE));
            }
            sClient = builder.build();
        }
        return sClient;
    }
}
