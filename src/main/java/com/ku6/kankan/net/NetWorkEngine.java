/*
 * Builds Retrofit proxies of NetWorkConfig for the app's many hosts. Each public getter passes a
 * base URL to a private factory, which configures one lazily created, shared Retrofit.Builder with
 * the client from OkHttpClientManager and a Gson converter, then builds a Retrofit and creates a
 * fresh proxy. setContext should run before the first getter, because the context stored there is
 * what the client manager receives. Since the builder is shared, each build starts from whatever
 * settings earlier calls left on it.
 */
package com.ku6.kankan.net;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkEngine {
    static Context mContext;

    /**
     * The single shared builder. getInstance creates it on first use, and all three factory
     * methods change this same object, so a base URL or client set by one call is still set for
     * the next.
     */
    private static Retrofit.Builder sInstance = null;


    private static Retrofit.Builder getInstance() {
        // 双重检查。如果对象被new出来了，就不需要进入同步代码块了，因为性能低
        if (sInstance == null) {
            // 同步
            synchronized (NetWorkEngine.class) {
                // Second null check inside the lock: two threads may both pass the outer check,
                // and only the first to take the lock creates the builder, so the second reuses
                // it.
                if (sInstance == null) {
                    sInstance = new Retrofit.Builder();
                }
            }
        }
        return sInstance;
    }



    private static NetWorkConfig api;
    private static Retrofit getRetrofit(String baseUrl) {
        // Sets the client, converter and base URL on the shared builder, then build() creates a
        // new Retrofit from them. Retrofit's baseUrl(String) throws IllegalArgumentException for a
        // string it cannot parse as an HTTP URL.
        return NetWorkEngine.getInstance().client( OkHttpClientManager.getInstance(mContext))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }




    private static Retrofit getRetrofit_WithCookie(String baseUrl) {
        // Configures the builder exactly as getRetrofit does.
        return getInstance().client(OkHttpClientManager.getInstance(mContext))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    private static Retrofit getRetrofit_NoBaseUrl() {
        // Sets no base URL, so build() uses whatever the shared builder kept from the most recent
        // getRetrofit call. If no getter has run yet, Retrofit's build() throws
        // IllegalStateException because a base URL is required.
        return NetWorkEngine.getInstance().client(
                OkHttpClientManager.getInstance(mContext)).addConverterFactory(GsonConverterFactory.create())
               .build();
    }

    /**
     * Stored statically and passed to OkHttpClientManager.getInstance on every build. Until this
     * runs, the factories pass null.
     */
    public static void setContext(Context context) {
        mContext = context;

    }


    public static NetWorkConfig toGetAllUrlInfo() {
        // Returns a proxy whose base URL depends on call order, as getRetrofit_NoBaseUrl shows.
        return getRetrofit_NoBaseUrl().create(NetWorkConfig.class);
    }


    /**
     * 获取手机库
     */
    public static NetWorkConfig toGetMBaseInfo() {
        // Each call builds a new Retrofit and a new proxy. A caller that keeps the returned
        // NetWorkConfig avoids rebuilding them for each request.
        return getRetrofit("http://m.videoapp.example/").create(NetWorkConfig.class);
    }

    public static NetWorkConfig toGetGuessLikeInfo() {
        return getRetrofit("http://recv.videoapp.example/").create(NetWorkConfig.class);
    }

    public static NetWorkConfig toGetIpInfo() {
        return getRetrofit_WithCookie("http://203.0.113ç.145:6444/").create(NetWorkConfig.class);
    }

    public static NetWorkConfig toGetSearchInfo() {
        return getRetrofit("http://search.videoapp.example/").create(NetWorkConfig.class);
    }

    public static NetWorkConfig toGetResigterLoginInfo() {
        return getRetrofit("http://passport.videoapp.example/").create(NetWorkConfig.class);
    }


    public static NetWorkConfig toGetThirdLoginInfo(Context mContext) {
        return getRetrofit("http://mapi.videoapp.example/").create(NetWorkConfig.class);
    }
    /**
     * 个人空间
     *
     * @return
     */
    public static NetWorkConfig toGet_Vdomain() {
        return getRetrofit("http://v.videoapp.example/").create(NetWorkConfig.class);
    }



    public static NetWorkConfig toGet_Vipdomain() {
        return getRetrofit("http://vip.videoapp.example/").create(NetWorkConfig.class);
    }


    public static NetWorkConfig toGet_NEWdomain() {
        return getRetrofit("http://new.videoapp.example/").create(NetWorkConfig.class);
    }

    public static NetWorkConfig toGet_NEW3domain() {
        return getRetrofit("http://new3.videoapp.example/").create(NetWorkConfig.class);
    }

    public static NetWorkConfig toGet_CommentDomain() {
        return getRetrofit("http://comment.videoapp.example/").create(NetWorkConfig.class);
    }

    public static NetWorkConfig toGet_V0STATDomain() {
        return getRetrofit("http://v0.stat.videoapp.example/").create(NetWorkConfig.class);
    }

    public static NetWorkConfig toGet_vrliveDomain() {
        return getRetrofit("http://vrlive.videoapp.example/").create(NetWorkConfig.class);
    }


    public static NetWorkConfig toGet_v5StatDomain() {
        return getRetrofit("http://v5.stat.videoapp.example/").create(NetWorkConfig.class);
    }

    public static NetWorkConfig toGet_MyDomain() {
        return getRetrofit("http://my.videoapp.example/").create(NetWorkConfig.class);
    }

    public static NetWorkConfig toGetPayDomain() {
        return getRetrofit("http://pay.videoapp.example/").create(NetWorkConfig.class);
    }

    /**
     * 上传到广告服务器
     *
     * @return
     */
    public static NetWorkConfig toADDDomain() {
        return getRetrofit("http://addata.videoapp.example/").create(NetWorkConfig.class);
    }

    /**
     * app上传我的界面 已经上传的视频的信息
     *
     * @return
     */
    public static NetWorkConfig toGetMUploadedInfo() {
        // Same host as toGet_NEWdomain and toGetDeleteMUploadedInfo, so all three proxies send
        // their requests to one server.
        return getRetrofit("http://new.videoapp.example/").create(NetWorkConfig.class);
    }


    /**
     * app 删除 视频
     *
     * @return
     */
    public static NetWorkConfig toGetDeleteMUploadedInfo() {
        return getRetrofit("http://new.videoapp.example/").create(NetWorkConfig.class);
    }

    /**
     * 电视剧 ('vid': vid)
     *
     * @return
     */
    public static NetWorkConfig toGetTVShowDomain() {
        return getRetrofit("http://tvshow.videoapp.example/").create(NetWorkConfig.class);
    }


    /**
     * 意见反馈
     *
     * @return
     */
    public static NetWorkConfig toGetFBDomain() {
        return getRetrofit("http://fb.videoapp.example/").create(NetWorkConfig.class);
    }

    /**
     * 个人资料
     *
     * @return
     */
    public static NetWorkConfig toGetPVDataDomain() {
        return getRetrofit("http://pvdata.videoapp.example/").create(NetWorkConfig.class);
    }

    /**
     * 主站的域名
     *
     * @return
     */
    public static NetWorkConfig kanKanDomain() {
        // The only getter here whose base URL uses HTTPS. The others use plain HTTP.
        return getRetrofit("https://main.videoapp.example/").create(NetWorkConfig.class);
    }

    /**
     * 上传文件服务器
     *
     * @return
     */
    public static NetWorkConfig wifiUpDomain() {
        return getRetrofit("http://wifi30.51y5.net/dc/").create(NetWorkConfig.class);
    }

    /**
     * 上传服务器
     *
     * @return
     */
    public static NetWorkConfig api() {
        return api;
    }
}
