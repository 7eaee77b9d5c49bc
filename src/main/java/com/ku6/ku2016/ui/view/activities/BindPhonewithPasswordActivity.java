/*
 * Lets a user bind a phone number to their account with an SMS code and a password typed twice,
 * then signs them in through a second login request. startActivity passes the phone number and a
 * token as extras. initAllMembersView reads those extras and the stored cookies, attaches the
 * field checks and starts a 30-step countdown on the resend button. The resend button restarts the
 * countdown and chains a token request into a code request. Confirm validates the inputs locally
 * and sends the bind request; on status "1" it calls RequestKu6ShowLogin, which caches the login
 * data, sends a broadcast and finishes.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.MsgInfo_StatusEntity;
import com.ku6.ku2016.entity.TokenEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.norvero.show.ui.data.bean.LoginInfoEntity;
import com.norvero.show.ui.domain.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Callback;
import retrofit2.Response;

public class BindPhonewithPasswordActivity extends BaseAppCompatActivity{

    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.tv_tittle)
    TextView tvTittle;
    @Bind(R.id.btn_getverification)
    Button btnGetverification;
    @Bind(R.id.tv_vercode_notright)
    TextView tvVercodeNotright;
    @Bind(R.id.iv_tanhao1)
    ImageView ivTanhao1;
    @Bind(R.id.edt_phonecode)
    EditText edtphonecode;
    @Bind(R.id.tv_password_wrong)
    TextView tvPasswordWrong;
    @Bind(R.id.iv_tanhao2)
    ImageView ivTanhao2;
    @Bind(R.id.edt_password)
    EditText edtPassword;
    @Bind(R.id.tv_password_comfirm_worng)
    TextView tvPasswordComfirmWorng;
    @Bind(R.id.iv_tanhao3)
    ImageView ivTanhao3;
    @Bind(R.id.edt_confirmpassword)
    EditText edtConfirmpassword;
    @Bind(R.id.ll_phonenum)
    LinearLayout llPhonenum;
    @Bind(R.id.btn_sure)
    Button btnSure;

    /**
     * Starts as the "Token" extra and is overwritten by each token that requestPhoneToken fetches.
     */
    private String mToken;
    /**
     * Cookie parts parsed from stored cookies. It stays null if parsing throws, and
     * requestBindPhoneNum sends only entries 0 and 1.
     */
    private String[] cookietwo = null;
    Context mContext = this;
    private String mPhoneNum;

    /**
     * Removing pending posts stops the self-reposting countdown from updating the button after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy(){
        handler.removeCallbacks(phonecodeRunnable);
        super.onDestroy();
    }

    /**
     * The extra keys must match the ones initAllMembersView reads, or both mPhoneNum and mToken
     * come out null.
     */
    public static void startActivity(Context activity,String PhoneNum,String Token) {
        Intent intent = new Intent(activity, BindPhonewithPasswordActivity.class);
        intent.putExtra("PhoneNum",PhoneNum);
        intent.putExtra("Token",Token);
        activity.startActivity(intent);
    }

    @Override
    public void initWidget() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so the bound fields are already set
        // when the superclass's onCreate runs.
        setContentView(R.layout.activity_bindphonewithcode);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Every creation reads the extras and cookies and attaches the field listeners. Only a
        // fresh start starts the countdown.
        mToken = getIntent().getStringExtra("Token");
        mPhoneNum = getIntent().getStringExtra("PhoneNum");
        btnSure.setText("确认绑定手机号");
        // A parse failure is only printed. cookietwo then stays null, and a later confirm sends
        // nothing.
        try{
            cookietwo = Tools.getNew2Cookie(Ku6SharedPreference.GetCookies(this));
        }catch (Exception e){
            e.printStackTrace();
        }
        tvTittle.setText("绑定手机号");
        initEdT();
        // A restored instance gets no countdown and keeps its resend button clickable.
        if(null == savedInstanceState){
            handler.post(phonecodeRunnable);
            btnGetverification.setClickable(false);
        }
    }

    private void initEdT() {
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the upper limit is checked live: a 13th character shows the warning and
                // deleting back to 12 hides it. Passwords under 6 characters are flagged only when
                // confirm is pressed.
                if(s.toString().length()>12 ){
                    ivTanhao2.setVisibility(View.VISIBLE);
                    tvPasswordWrong.setVisibility(View.VISIBLE);
                }else{
                    ivTanhao2.setVisibility(View.INVISIBLE);
                    tvPasswordWrong.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtConfirmpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtConfirmpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The comparison runs when the confirm field loses focus. Equal texts, including
                // two empty ones, hide the warning.
                if (!hasFocus) {
                    Ku6Log.e("此处为失去焦点时的处理内容");
                    if(!edtConfirmpassword.getText().toString().equals(edtPassword.getText().toString())){
                        ivTanhao3.setVisibility(View.VISIBLE);
                        tvPasswordComfirmWorng.setVisibility(View.VISIBLE);
                    }else {
                        ivTanhao3.setVisibility(View.INVISIBLE);
                        tvPasswordComfirmWorng.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick({R.id.iv_return, R.id.btn_getverification, R.id.btn_sure})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // The button stays unclickable until the countdown's last run re-enables it, so taps
            // in between are ignored. The code is requested through requestPhoneToken, which first
            // fetches a fresh token.
            case R.id.btn_getverification:
                handler.post(phonecodeRunnable);
                btnGetverification.setClickable(false);
                requestPhoneToken(mPhoneNum);
                break;
            case R.id.btn_sure:
                Ku6Log.e("点击绑定");
                if(edtphonecode.getText().toString().trim()!=""){
                }
                // The checks run in order and stop at the first failure. Example: password "abc12"
                // (5 characters) with a matching confirmation and a code passes the empty checks,
                // then fails the 6–12 range, shows the password warning and sends nothing.
                if(Tools.isEmptyString(edtPassword.getText().toString())){
                    Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(Tools.isEmptyString(edtConfirmpassword.getText().toString())){
                    Toast.makeText(mContext, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(Tools.isEmptyString(edtphonecode.getText().toString())){
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(edtPassword.getText().toString().length()<6||edtPassword.getText().toString().length()>12){
                    ivTanhao2.setVisibility(View.VISIBLE);
                    tvPasswordWrong.setVisibility(View.VISIBLE);
                    break;
                }
                // A mismatch shows the same warning as the focus listener, so a user who taps
                // confirm without leaving the field still sees it.
                if(!edtConfirmpassword.getText().toString().equals(edtPassword.getText().toString())){
                    ivTanhao3.setVisibility(View.VISIBLE);
                    tvPasswordComfirmWorng.setVisibility(View.VISIBLE);
                    break;
                }
                requestBindPhoneNum();
                break;
        }
    }

    private void requestBindPhoneNum() {
        if (cookietwo != null) {
            Ku6Log.e("cookietwo count =" + cookietwo.length);
        }
        // The request needs at least three cookie entries, even though only two are sent.
        // Otherwise nothing happens and no message appears.
        if (cookietwo != null && cookietwo.length > 2) {
            try {
                NetWorkEngine.toGetResigterLoginInfo().getBindPhoneWithPassWord(cookietwo[0], cookietwo[1], mPhoneNum, edtphonecode.getText().toString().trim(), edtPassword.getText().toString(), edtConfirmpassword.getText().toString()).enqueue(new Callback<MsgInfo_StatusEntity>() {
                    @Override
                    public void onResponse(retrofit2.Call<MsgInfo_StatusEntity> call, Response<MsgInfo_StatusEntity> response) {
                        Ku6Log.e("onResponse_bind="+response.raw());
                        // A null body is ignored without a message. Only status "1" goes on to the
                        // login step; any other status shows its message text if there is one.
                        if (response.body() != null) {
                            if (response.body().getStatus().equals("1") ) {
                                RequestKu6ShowLogin();
                            } else {
                                if (response.body().getMsgInfo() != null) {
                                    ToastUtil.ToastMessage(BindPhonewithPasswordActivity.this.mContext, "绑定失败：" + response.body().getMsgInfo());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<MsgInfo_StatusEntity> call, Throwable t) {
                        if (t != null && t.getMessage() != null) {
                            ToastUtil.ToastMessage(BindPhonewithPasswordActivity.this.mContext, "绑定失败：" + t.getMessage());
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }


    /**
     * The seconds left on the resend countdown. It is shared across runs of phonecodeRunnable and
     * reset by the runnable itself.
     */
    int phoneCodeCount = 30;
    /**
     * The Handler is created along with the activity on the main thread, so the runnable runs
     * there and can update the button.
     */
    private Handler handler = new Handler();
    private Runnable phonecodeRunnable = new Runnable() {
        public void run() {
            // Each run with a positive count re-posts itself 1000 ms later, shows the count and
            // then decrements it, so 30 down to 1 are shown. The 31st run, about 30 s after the
            // first, sees 0, resets the count to 30 for the next countdown and re-enables the
            // button.
            if (phoneCodeCount > 0) {
                handler.postDelayed(this, 1000);
                btnGetverification.setText(phoneCodeCount + "秒后重新获取");
                phoneCodeCount--;
            } else {
                phoneCodeCount = 30;
                //重新获取验证码
                btnGetverification.setClickable(true);
                btnGetverification.setText("重新获取");
            }
        }
    };

    private void requestPhoneToken(final String phoneNum) {
        // Only a status of "1" stores the token and triggers the code request, so no code is
        // requested until a token arrives. A null body is ignored.
        NetWorkEngine.toGetResigterLoginInfo().GetLoginToken("2", "YOUR_APP_SECRET").enqueue(new Callback<TokenEntity>() {
            @Override
            public void onResponse(retrofit2.Call<TokenEntity> call,Response<TokenEntity> response) {
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1") || response.body().getStatus() == "1") {
                        mToken = response.body().getToken();
                        RequestPhone_Verification(phoneNum,mToken);
                    } else {
                        ToastUtil.ToastMessage(BindPhonewithPasswordActivity.this, "Token获取状态不正确");
                    }
                }
            }
            @Override
            public void onFailure(retrofit2.Call<TokenEntity> call, Throwable t) {
                ToastUtil.ToastMessage(BindPhonewithPasswordActivity.this, "Token获取失败:"+t.getMessage());
            }
        });
    }

    private void RequestPhone_Verification(String phoneNum,String token) {
        // The outcome is only shown as a toast. The countdown that onClick started keeps running
        // whether or not the code was sent.
        NetWorkEngine.toGetResigterLoginInfo().GetPhoneVerification(phoneNum,token).enqueue(new Callback<MsgInfo_StatusEntity>() {
            @Override
            public void onResponse(retrofit2.Call<MsgInfo_StatusEntity> call,Response<MsgInfo_StatusEntity> response) {
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1") || response.body().getStatus() == "1") {
                        ToastUtil.ToastMessage(BindPhonewithPasswordActivity.this, "验证码已发送");
                    } else {
                        ToastUtil.ToastMessage(BindPhonewithPasswordActivity.this, "验证码获取状态不正确：" + response.body().getMsgInfo());
                    }
                }
            }
            @Override
            public void onFailure(retrofit2.Call<MsgInfo_StatusEntity> call, Throwable t) {
                ToastUtil.ToastMessage(BindPhonewithPasswordActivity.this, "验证码发送失败");
            }
        });
    }

    /**
     * 登录成功后 自动登录ku6show
     */
    private void RequestKu6ShowLogin() {
        // Only a msg of "ok" counts as success: the data is cached, a "com.finish.bindphone"
        // broadcast goes out through the application context and the screen finishes. Any other
        // msg is shown as a toast, and a null body shows a failure toast.
        NetWorkEngine.toGetShowku6LoginInfo().Ku6ShowLogin().enqueue(new Callback<LoginInfoEntity>(){
            @Override
            public void onResponse(retrofit2.Call<LoginInfoEntity> call, Response<LoginInfoEntity> response) {
                if (response.body() == null) {
                    ToastUtil.ToastMessage(BindPhonewithPasswordActivity.this.mContext, "tv登录失败");
                    return;
                }
                Ku6Log.e("response=getStatus=" + response.body().getMsg());

                if (response.body().getMsg().equals("ok")) {
                    LocalDataManager.getInstance().saveLoginInfo(response.body().getData());//登录成功，信息缓存到本地
                    ToastUtil.ToastMessage(BindPhonewithPasswordActivity.this.mContext, "tv登录成功");//ku6show登录
                    getApplicationContext().sendBroadcast(new Intent("com.finish.bindphone"));
                    finish();
                }else{
                    ToastUtil.ToastMessage(BindPhonewithPasswordActivity.this.mContext,response.body().getMsg());
                }
            }
            @Override
            public void onFailure (retrofit2.Call < LoginInfoEntity > call, Throwable t){
                ToastUtil.ToastMessage(BindPhonewithPasswordActivity.this.mContext, "tv登录失败：" + t.getMessage());
            }
        });
    }

    /**
     * onResume and onPause forward to the analytics agent in pairs, so it sees the start and end
     * of each period the screen is visible.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
