/*
 * Sends the login SMS code, logs in with phone and code, and starts the login through the IWkAPI
 * SDK. Network calls go through NetWorkEngine.kanKanDomain() and run asynchronously, and their
 * callbacks report errors as toasts. A phone login that returns data saves it with
 * LocalDataManager, posts "loginSuccess" on the default EventBus and closes the login view.
 */
package com.ku6.kankan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.view.LoginView;
import com.ku6.kankan.wifi.WkAppNoInstalled;
import com.lantern.sdk.android.BLUtils;
import com.lantern.sdk.openapi.IWkAPI;
import com.lantern.sdk.openapi.WkAPIFactory;
import com.lantern.sdk.openapi.WkSDKParams;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录框的操作: 发送验证码, 手机号登录, WiFi钥匙登录
 */
public class LoginUtil {

    /**
     * 发送验证码, 签名为 MD5(手机号 + 应用密钥)
     */
    public static void sendPhoneMessage(final Context context, String phone) {
        // Seconds since the epoch, sent as a string with the request; it is not part of the
        // signature below.
        String time = "" + System.currentTimeMillis() / 1000;
        NetWorkEngine.kanKanDomain().getPhoneCode(phone, time, Tools.StringMD5(phone + Tools.getCode()))
                .enqueue(new Callback<ResponseDateT>() {
                    @Override
                    public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                        // A "200" code sends no toast, and any other code shows the server's msg.
                        // A missing body shows nothing.
                        if (response.body() != null && !"200".equals(response.body().getCode())) {
                            ToastUtil.ToastMessageT(context, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseDateT> call, Throwable t) {
                        // Every transport failure gets the same fixed message.
                        ToastUtil.ToastMessageT(context, "验证码发送失败，请稍后重试");
                    }
                });
    }

    /**
     * 手机号加验证码登录; 成功后保存登录信息, 通知 "loginSuccess" 并收起登录框
     */
    public static void phoneLogin(final Context context, String phone, String code, final LoginView loginView) {
        NetWorkEngine.kanKanDomain().phoneLogin(phone, code).enqueue(new Callback<ResponseDateT<LoginEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<LoginEntity>> call, Response<ResponseDateT<LoginEntity>> response) {
                // Success is judged by non-null data rather than by code, so a body that carries
                // data is accepted whatever its code.
                if (response.body() != null && response.body().getData() != null) {
                    LocalDataManager.getInstance().saveLoginInfo(response.body().getData());
                    // Login info is saved before the event is posted, so subscribers reacting to
                    // "loginSuccess" already see it in LocalDataManager.
                    EventBus.getDefault().post("loginSuccess");
                    Tools.requstUploadDhid(context);
                    // null is allowed and simply skips the dismissal.
                    if (loginView != null) {
                        loginView.dismiss();
                    }
                } else if (response.body() != null) {
                    ToastUtil.ToastMessageT(context, response.body().getMsg());
                } else {
                    ToastUtil.ToastMessageT(context, "登录失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<LoginEntity>> call, Throwable t) {
                ToastUtil.ToastMessageT(context, "网络超时，请稍后重试");
            }
        });
    }

    /**
     * WiFi钥匙登录: 装了钥匙时由钥匙授权, 结果回到 WkEntryActivity; 没装时打开网页授权页
     */
    public static void Login_PhoneCode(Context context) {
        // context must be an Activity, because it is cast for the SDK factory; any other Context
        // throws ClassCastException.
        IWkAPI api = WkAPIFactory.createIWkAPI((Activity) context);
        // If the app is installed, a login request with this app's settings is sent to it;
        // otherwise the WkAppNoInstalled screen opens instead.
        if (api.isWkAppInstalled()) {
            WkSDKParams req = new WkSDKParams("login");
            req.mAppId = "YOUR_APP_ID";
            req.mAppName = "示例视频";
            req.mScope = "BASE";
            req.mPackageName = context.getPackageName();
            // The icon resource id is sent as its decimal string.
            req.mAppIcon = String.valueOf(context.getApplicationInfo().icon);
            api.sendReq(req);
        } else {
            Intent intent = new Intent(context, WkAppNoInstalled.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BLUtils.safeStartActivity(context, intent);
        }
    }
}
