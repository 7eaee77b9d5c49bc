/*
 * Lets the signed-in user change their personal signature, up to 100 characters, using the same
 * layout as the nickname screen. The current signature arrives as the "mySign" extra. initParms
 * stores it, and doBusiness preloads it into the field that initView wires to a character counter,
 * so those two must run first. The confirm button sends the text with the stored uid and access
 * token to changeSignature. A "200" code updates, saves and closes. Any other code sets result
 * 2049 and leaves the screen open.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RvLoveVideoAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChangeSignEntityData;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更改签名界面
 *
 */
public class MyChangeSignActivity extends BaseActivity {
    private LinearLayoutManager mLinearLayoutManager;
    private FixSwipeRefreshLayout swipeFreshLayout;
    private RvLoveVideoAdapter mRvLinearAdapter;
    private TextView rltitle;
    private ImageView iback;
    private RelativeLayout ll_noresult;
    private int lastVisibleItem = 0;
    private Context mContext;
    private EditText edt_change;
    private TextView tv_num;
    private TextView tv_right;
    private String mySign;
    /**
     * Starts the screen without a result, using the same "mySign" key as the nickname screen.
     */
    public static void startActivity(Context activity,String mySign) {
        Intent intent = new Intent(activity, MyChangeSignActivity.class);
        intent.putExtra("mySign", mySign);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParms(Bundle parms) {
        mySign = getIntent().getStringExtra("mySign");

    }

    /**
     * The context is cast to Activity. Request code 998 separates this screen's result from the
     * nickname screen's 997.
     */
    public static void startActivityForResult(Context activity,String mySign) {
        Intent intent = new Intent(activity, MyChangeSignActivity.class);
        intent.putExtra("mySign", mySign);
        ((Activity)activity).startActivityForResult(intent, 998);
    }
    @Override
    public int bindLayout() {
        return R.layout.activity_changesign;
    }

    @Override
    public void initView(View view) {
        iback = (ImageView) findViewById(R.id.iv_returnback);
        rltitle = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("确定");
        tv_right.setVisibility(View.VISIBLE);
        edt_change = (EditText) findViewById(R.id.edt_change);
        tv_num = (TextView) findViewById(R.id.tv_num);
        rltitle.setText("签名");
        tv_right.setOnClickListener(this);

        iback.setOnClickListener(this);

        // This watcher neither filters characters nor sets an InputFilter, so any characters may
        // be typed.
        edt_change.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Beyond 100 characters the counter keeps its last value. For example, at 100 it
                // shows "100/100", and a 101st character leaves it unchanged.
                // requestModifySignContent then rejects that text.
                if (s.length() <= 100)
                    tv_num.setText(s.length() + "/100");
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        if (Tools.isEmptyString(mySign)) {
            edt_change.setHint(R.string.whensignisnull);
        } else {
            edt_change.setText(mySign);
        }
        edt_change.requestFocus();
        edt_change.requestFocusFromTouch();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // 修改签名，请求网络
                String sign= edt_change.getText().toString();
                requestModifySignContent(sign);
                break;
            case R.id.iv_returnback:
               finish();
                break;
        }
    }

    private void requestModifySignContent(final String  sign) {
        // The length is checked before connectivity, so empty text or text over 100 characters
        // returns silently.
        if(sign.length()<1||sign.length()>100)
        { return;}
        // This only warns. The login check and the request still follow.
        if (!Tools.isConnected(MyChangeSignActivity.this)) {
            ToastUtil.ToastMessageT(MyChangeSignActivity.this, "网络不给力，请稍后重试");
        }
        // Unlike the nickname screen, there is no else branch. A missing login, uid or token does
        // nothing and the screen stays open.
        if(LocalDataManager.getInstance().isLogin() &&LocalDataManager.getInstance().getLoginInfo().getUid()!=null
                &&LocalDataManager.getInstance().getLoginInfo().getAccessToken()!=null) {

            Call<ResponseDateT<ChangeSignEntityData>> call = NetWorkEngine.kanKanDomain().changeSignature(LocalDataManager.getInstance().getLoginInfo().getUid(),LocalDataManager.getInstance().getLoginInfo().getAccessToken(),sign);
            // Adds the call to the inherited NetRequestCallList before the asynchronous send.
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<ChangeSignEntityData>>() {
                @Override
                public void onResponse(Call<ResponseDateT<ChangeSignEntityData>> call, Response<ResponseDateT<ChangeSignEntityData>> response) {

                    if (response != null  && response.body() != null  && response.body().getCode() != null  && response.body().getCode().equals("200")) {
                        LoginEntity mLoginEntity =LocalDataManager.getInstance().getLoginInfo();
                        // Writes the new signature into the cached LoginEntity, then saves the
                        // whole entity before closing.
                        if (!Tools.isEmptyString(sign)) {
                            mLoginEntity.setSign(sign);
                        }
                        LocalDataManager.getInstance().saveLoginInfo(mLoginEntity);//将整个个人信息存入文件
                        MyChangeSignActivity.this.finish();
                        ToastUtil.ToastMessageT(MyChangeSignActivity.this, "改签名成功");
                    } else {
                        // Result 2049 is stored but the screen is not finished. The caller
                        // receives 2049 only when the user later leaves, for example by the back
                        // arrow.
                        MyChangeSignActivity.this.setResult(2049);
                        if (response != null && response.body() != null) {
                            ToastUtil.ToastMessageT(MyChangeSignActivity.this, response.body().getMsg());
                        }
                    }
                }

                // A transport failure leaves the screen open and shows a toast.
                @Override
                public void onFailure(Call<ResponseDateT<ChangeSignEntityData>> call, Throwable t) {
                    ToastUtil.ToastMessageT(MyChangeSignActivity.this, "网络不给力，请稍后重试");
                }
            });
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onPause() {
        super.onPause();
    }
}
