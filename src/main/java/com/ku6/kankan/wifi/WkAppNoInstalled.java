/*
 * Hosts the Lantern SDK's web authorization view for logging in when the companion app is not
 * available. onCreate builds and registers that view, and the SDK's success callback hands back an
 * authorization code. The code is sent to the kankan server, and each call is recorded so
 * onDestroy can cancel it. A good response saves the login, broadcasts "loginSuccess" on EventBus,
 * uploads via Tools and closes the screen. Analytics page tracking is paired across onResume and
 * onPause.
 */
package com.ku6.kankan.wifi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.lantern.sdk.assit.WkAuthCallback;
import com.lantern.sdk.openapi.WkAPIFactory;
import com.lantern.sdk.openapi.WkH5AuthorView;
import com.lantern.sdk.openapi.WkSDKParams;
import com.umeng.analytics.MobclickAgent;
import com.wifi.analytics.WkAnalyticsAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WkAppNoInstalled extends Activity {
    /**
     * Stays null if createH5View throws; a later throw, such as from registerApp, leaves it set
     * even though finish was requested.
     */
    WkH5AuthorView view = null;
    /**
     * Holds every login call enqueued by this screen so that onDestroy can cancel it.
     */
    private List<Call> NetRequestCallList=new ArrayList<>();
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = loadRegtView();
        // A null view means SDK setup failed and finish is already pending, so no content is set.
        if (contentView != null) {
            setContentView(contentView);
        }
    }

    @Override protected void onDestroy() {
        try {
            // Cancels login requests still in flight; a cancelled call ends in onFailure, which
            // ignores it.
            for (Call call : NetRequestCallList){
                call.cancel();
            }
        }catch (Exception e){

        }
        super.onDestroy();
        finish();
    }

    private View loadRegtView() {
        try {
            view = WkAPIFactory.createH5View(this);
            WkSDKParams req = new WkSDKParams("login");

            req.mAppId = "YOUR_APP_ID";
            req.mAppName = "百分视频";
            req.mScope="BASE";
            req.mPackageName = getPackageName();
            // Passes the application icon's resource id as a decimal string.
            req.mAppIcon=String.valueOf(getApplicationInfo().icon);//"appIcon"
            //注册APP，用于区分不同开发者
            view.registerApp(req);
            //设置回调
            view.setAuthorizationCallback(new WkAuthCallback() {

                @Override
                public void onSuccess(String code) {
                    // The SDK returns an authorization code, which the server exchanges for this
                    // app's login info.
                    requestLoginInfo(code);
                }

                @Override
                public void onFailed(String msg) {
                     }
            });
        }catch (Exception e){
            // Any exception during SDK setup closes the activity instead of showing a broken
            // screen.
            finish();
        }

        return view;
    }

    /**
     * 用户登录成功后请求登录信息
     */
    private void requestLoginInfo(String authcode) {
        Call<ResponseDateT<LoginEntity>> call = NetWorkEngine.kanKanDomain().wifiLogin(authcode);
        // The call is recorded before it is enqueued, so a destroy that arrives mid-request can
        // still cancel it.
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<LoginEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<LoginEntity>> call, Response<ResponseDateT<LoginEntity>>  response) {
                // Success here needs a non-null code and non-null data in the body.
                if (response!=null && response.body()!=null && response.body().getCode()!=null && response.body().getData()!=null) {
                    LocalDataManager.getInstance().saveLoginInfo(response.body().getData());
                    Ku6Log.e("event_watchfagment_postLOGINSUCCESS");
                    // Subscribers react to the plain string "loginSuccess" rather than to a typed
                    // event.
                    EventBus.getDefault().post("loginSuccess");
                    Tools.requstUploadDhid(WkAppNoInstalled.this);
                    // The screen closes only on this path; a response that fails the checks leaves
                    // it open and silent.
                    WkAppNoInstalled.this.finish();
                }
            }
            @Override
            public void onFailure(Call<ResponseDateT<LoginEntity>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                ToastUtil.ToastMessageT(WkAppNoInstalled.this,"网络异常，请重试");
                // Network errors that were not caused by cancellation show a retry toast and close
                // the screen.
                finish();
            }
        });
    }

    /**
     * umeng
     */
        @Override
        protected void onResume() {
            super.onResume();
            // Page names must match those in onPause so both analytics SDKs can pair start and
            // end.
            MobclickAgent.onPageStart("WkAppNoInstalled");
            MobclickAgent.onResume(this);//友盟
            WkAnalyticsAgent.onPageStart("WkAppNoInstalled");
            WkAnalyticsAgent.onResume(this);
        }
        @Override
        protected void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("WkAppNoInstalled");
            MobclickAgent.onPause(this);//友盟
            WkAnalyticsAgent.onPageEnd("WkAppNoInstalled");
            WkAnalyticsAgent.onPause(this);
        }
}
