/*
 * Receives Lantern SDK responses delivered by intent, both at launch and through onNewIntent when
 * the activity is reused. A "login" response that carries a long enough code is exchanged with the
 * kankan server for login info. On success the login is saved, "loginSuccess" is posted on
 * EventBus and the activity closes. Calls are tracked so onDestroy can cancel them, while an App
 * Indexing client is connected in onStart and released in onStop.
 */
package com.ku6.kankan.wifi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.lantern.sdk.server.WkServer;
import com.lantern.sdk.stub.WkSDKResp;
import com.umeng.analytics.MobclickAgent;
import com.wifi.analytics.WkAnalyticsAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WkEntryActivity extends Activity {
    private static final String URL = "https://wifi30.51y5.net/sso/fa.sec";
    private WkServer mServer;
    /**
     * Holds the last authorization code accepted from an SDK response.
     */
    private String mAuthcode;
    private List<Call> NetRequestCallList = new ArrayList<>();
    /**
     * 显示接口返回的结果
     */
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wk_entity);
        textView = (TextView) findViewById(R.id.result_text);
        // Handles the launching intent here; onNewIntent handles any that arrive while the
        // activity already exists.
        handleIntent(getIntent());

        // Built in onCreate so the client already exists when onStart calls connect.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * 接收sdk跳转回inten.extras，使用WkSDKResp.decode获取。
     */
    private void handleIntent(Intent intent) {
        // Intents that do not decode to an SDK response are ignored, and the activity stays open.
        WkSDKResp resp = WkSDKResp.decode(intent);
        if(resp!=null){
            Log.i("king","WkEntryActivity 第三方约束类:"+resp.toString());
            if("login".equals(resp.mWhat)){
                // Codes of 10 characters or fewer are rejected; for example, an 11-character mData
                // is accepted as the code.
                if (resp.mData!=null && resp.mData.length()>10) {
                    mAuthcode = resp.mData;
                    requestLoginInfo(mAuthcode);
                }else {
                    intent.getComponent().getPackageName();
                        // A login response without a usable code ends the activity.
                        finish();
                }
            }
        }
    }

    /**
     * 提交网络请求，登录
     */
    private void requestLoginInfo(String authcode) {
        Call<ResponseDateT<LoginEntity>> call = NetWorkEngine.kanKanDomain().wifiLogin(authcode);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<LoginEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<LoginEntity>> call, Response<ResponseDateT<LoginEntity>>  response) {
                // Only the body and its data must be non-null here; the response code is not
                // checked.
                if (response!=null && response.body()!=null && response.body().getData()!=null) {
                    LocalDataManager.getInstance().saveLoginInfo(response.body().getData());
                    Log.i("king","event_watchfagment_postLOGINSUCCESS=2="+String.valueOf(response.body()));
                    EventBus.getDefault().post("loginSuccess");
                    Ku6Log.e("event_watchfagment_postLOGINSUCCESS=3=");
                    Tools.requstUploadDhid(WkEntryActivity.this);
                    finish();
                } else {
                    // Bad data keeps the activity open, so the user stays on this screen after the
                    // toast.
                    ToastUtil.ToastMessageT(WkEntryActivity.this,"数据异常，请重试");
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<LoginEntity>> call, Throwable t) {
                // Calls cancelled by onDestroy end here and are silently ignored.
                if (call.isCanceled()) {
                    return;
                }
                ToastUtil.ToastMessageT(WkEntryActivity.this,"网络异常，请重试");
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
        MobclickAgent.onPageStart("WkEntryActivity");
        MobclickAgent.onResume(this);//友盟
        WkAnalyticsAgent.onPageStart("WkEntryActivity");
        WkAnalyticsAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WkEntryActivity");
        MobclickAgent.onPause(this);//友盟
        WkAnalyticsAgent.onPageEnd("WkEntryActivity");
        WkAnalyticsAgent.onPause(this);
    }

    /**
     * Cancelling here keeps in-flight callbacks from touching a destroyed activity, apart from the
     * ignored failure callback.
     */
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
    }

    /**
     * App Indexing API client.
     */
    private GoogleApiClient client;

    /**
     * Builds a fresh Action on each call, so start and end describe the same page name and URL.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("WkEntry Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client is connected before indexing starts, and onStop reverses this order.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Indexing is ended while the client is still connected, and the client is disconnected
        // afterwards.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
