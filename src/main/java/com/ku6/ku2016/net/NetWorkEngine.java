/*
 * Builds one Retrofit NetWorkConfig per server, with each factory method passing a Constant base
 * URL to create. create picks the OkHttp client from the shared static context. Once setContext
 * has been called it uses the cookie client, and before that the plain one, so setContext must run
 * before the first factory call for requests to carry stored cookies. Each factory call builds a
 * new Retrofit instance, while the OkHttp clients underneath are shared singletons.
 */
package com.ku6.ku2016.net;

import android.content.Context;

import com.ku6.ku2016.data.Constant;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 每个服务器一个 Retrofit 接口。回复为 String 或 Integer 的接口由 scalars 转换，其余按 Gson
 * 解析成实体。setContext 之后的请求带上登录 cookie。
 */
public class NetWorkEngine {
    /**
     * Set by setContext and read by every later create call; null means requests go out without
     * the cookie jar.
     */
    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }

    private static NetWorkConfig create(String baseUrl) {
        OkHttpClient client = mContext != null ? NetWorkOkHttp.getCookieInstance(mContext) : NetWorkOkHttp.getInstance();
        // Retrofit tries converter factories in the order they are added. Scalars comes first so
        // String and boxed-primitive replies are taken as raw text, because Gson accepts every
        // type and would otherwise try to parse them as JSON.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(NetWorkConfig.class);
    }

    /**
     * 手机站：首页、频道、搜索页、开屏广告、升级
     */
    public static NetWorkConfig toGetMBaseInfo() {
        return create(Constant.KU6BASEURL);
    }

    /**
     * 猜你喜欢
     */
    public static NetWorkConfig toGetGuessLikeInfo() {
        return create(Constant.KU6RECVURL);
    }

    public static NetWorkConfig toGetSearchInfo() {
        return create(Constant.KU6_SEARCH_URL);
    }

    /**
     * 通行证：注册、登录、找回密码、绑定手机
     */
    public static NetWorkConfig toGetResigterLoginInfo() {
        return create(Constant.KU6_PASSPORT_URL);
    }

    /**
     * 第三方（QQ）登录
     */
    public static NetWorkConfig toGetThirdLoginInfo(Context context) {
        return create(Constant.KU6_MAPI_URL);
    }

    /**
     * 秀场登录：带着通行证的 cookie 取秀场用户
     */
    public static NetWorkConfig toGetShowku6LoginInfo() {
        // The show login API sits under OpenAPI/v1/ on the show server; the trailing slash keeps
        // the base URL in the form Retrofit requires.
        return create(Constant.KU6_TVSHOW_URL + "OpenAPI/v1/");
    }

    public static NetWorkConfig toGet_Vdomain() {
        return create(Constant.Ku6_V_URL);
    }

    /**
     * 点播付费
     */
    public static NetWorkConfig toGet_Vipdomain() {
        return create(Constant.KU6_VIP_URL);
    }

    public static NetWorkConfig toGet_NEWdomain() {
        return create(Constant.KU6_NEW_URL);
    }

    /**
     * 我上传的视频
     */
    public static NetWorkConfig toGetMUploadedInfo() {
        return create(Constant.KU6_UPLOADED_URL);
    }

    public static NetWorkConfig toGet_CommentDomain() {
        return create(Constant.KU6_COMMENT_URL);
    }

    /**
     * VR 直播
     */
    public static NetWorkConfig toGet_vrliveDomain() {
        return create(Constant.KU6_VRLIVE_URL);
    }

    public static NetWorkConfig toGetPayDomain() {
        return create(Constant.KU6_PAY_URL);
    }

    /**
     * 上报到广告服务器
     */
    public static NetWorkConfig toADDDomain() {
        return create(Constant.KU6_ADDATA_URL);
    }

    /**
     * 秀场：直播页、主播资料、回放、门票
     */
    public static NetWorkConfig toGetTVShowDomain() {
        return create(Constant.KU6_TVSHOW_URL);
    }

    /**
     * 意见反馈
     */
    public static NetWorkConfig toGetFBDomain() {
        return create(Constant.KU6_FB_URL);
    }

    /**
     * 直播播放统计
     */
    public static NetWorkConfig toGetPVDataDomain() {
        return create(Constant.KU6_PVDATA_URL);
    }
}
