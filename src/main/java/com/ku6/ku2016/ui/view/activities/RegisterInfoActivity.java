/*
 * Collects the rest of a phone registration: the verification code, a password typed twice and a
 * nickname. These are sent together with the phone number and token the screen was started with.
 * On a fresh start, a Handler-posted Runnable that reposts itself every second runs a 30-second
 * countdown on the verification button. Pressing the button again restarts the countdown and
 * fetches a new token, then requests a new code with it. The confirm button checks the fields in a
 * fixed order and sends the registration only when every check passes; success opens the login
 * screen and closes this one.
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
import com.ku6.ku2016.entity.MsgInfo_StatusEntity;
import com.ku6.ku2016.entity.TokenEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册信息页面
 */

public class RegisterInfoActivity extends BaseAppCompatActivity{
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
    @Bind(R.id.edt_nick)
    EditText edtNick;
    @Bind(R.id.ll_phonenum)
    LinearLayout llPhonenum;
    @Bind(R.id.btn_sure)
    Button btnSure;
    /**
     * The activity itself, used as the context for toasts shown from the network callbacks.
     */
    Context mContext = this;
    /**
     * Seconds left on the countdown. It drops from 30 toward 0 and is set back to 30 when it
     * reaches 0, so the next press starts a full countdown.
     */
    int phoneCodeCount = 30;
    /**
     * Created while the activity is constructed on the main thread, so the posted Runnable runs
     * there and can update the button.
     */
    private Handler handler = new Handler();
    /**
     * Starts as the token from the intent and is replaced whenever requestPhoneToken gets a new
     * one; the registration request sends its current value.
     */
    private String mToken;
    private String mPhoneNum;

    @Override
    protected void onDestroy() {
        // Removes any pending countdown tick so the Runnable does not touch the button after the
        // activity is gone.
        handler.removeCallbacks(phonecodeRunnable);
        super.onDestroy();
    }

    /**
     * The extra keys have to match the ones read back in initAllMembersView.
     */
    public static void startActivity(Context activity, String PhoneNum,String Token) {
        Intent intent = new Intent(activity, RegisterInfoActivity.class);
        intent.putExtra("PhoneNum", PhoneNum);
        intent.putExtra("Token", Token);

        activity.startActivity(intent);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields bound before super.onCreate, so they are already
        // non-null when the base class's creation code runs.
        setContentView(R.layout.activity_registerinfopage);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        // getStringExtra returns null when the extra is absent, and that null would then be sent
        // as the token.
        mToken = getIntent().getStringExtra("Token");
        mPhoneNum = getIntent().getStringExtra("PhoneNum");
        tvTittle.setText("注册信息");
        initEdT();
        // Only a fresh start starts the countdown; the title and watchers are set on every creation.
        if (savedInstanceState == null) {
            handler.post(phonecodeRunnable);
            // Makes the button unclickable until the countdown's final tick turns it back on.
            btnGetverification.setClickable(false);
        }
    }

    /**
     * 初始化密码输入框
     */
    private void initEdT() {
        // Flags only an overlong password while the user types. For example, 13 characters shows
        // the warning and deleting back to 12 hides it. Passwords that are too short are caught
        // only when confirming.
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 12) {
                    ivTanhao2.setVisibility(View.VISIBLE);
                    tvPasswordWrong.setVisibility(View.VISIBLE);
                } else {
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

        // Compares the two password fields when the confirm field loses focus. Two empty fields
        // count as equal, so the warning stays hidden.
        edtConfirmpassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    Ku6Log.e("此处为失去焦点时的处理内容");
                    if(! edtConfirmpassword.getText().toString().equals(edtPassword.getText().toString())){
                        ivTanhao3.setVisibility(View.VISIBLE);
                        tvPasswordComfirmWorng.setVisibility(View.VISIBLE);
                    }else{
                        ivTanhao3.setVisibility(View.INVISIBLE);
                        tvPasswordComfirmWorng.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Trace: the first run sees 30, schedules itself one second later, shows 30 and leaves 29. The
     * run that sees 1 shows 1, leaves 0 and still reposts, so the following run resets the count
     * and turns the button back on. That gives 30 labels in about 30 seconds.
     */
    private Runnable phonecodeRunnable = new Runnable() {
        public void run() {
            if (phoneCodeCount > 0) {
                // Each run schedules at most one successor, and only while the count is above
                // zero, so the chain ends by itself.
                handler.postDelayed(this, 1000);
                btnGetverification.setText(phoneCodeCount + "秒后重新获取");
                phoneCodeCount--;
            } else {
                phoneCodeCount = 30;
                btnGetverification.setClickable(true);//启用按钮
                btnGetverification.setText("重新获取");
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @OnClick({R.id.iv_return, R.id.btn_sure, R.id.btn_getverification})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_getverification:
                // The count is back at 30 here because the button becomes clickable only in the
                // same step that resets it.
                handler.post(phonecodeRunnable);
                btnGetverification.setClickable(false);
                // Uses the phone number from the intent, because this screen has no field for
                // editing it.
                requestPhoneToken(mPhoneNum);
                break;
            case R.id.btn_sure:
                if (edtphonecode.getText().toString().trim() != ""){
                }else{
                }
                // Checks run in a fixed order: password empty, confirmation empty, code empty,
                // password length, then match. Only the first failure gets a toast or a warning
                // marker. For example, a 5-character password with every field filled shows the
                // password marker and sends nothing.
                if (Tools.isEmptyString(edtPassword.getText().toString())){
                    Toast.makeText(mContext,"密码不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    if (Tools.isEmptyString(edtConfirmpassword.getText().toString())) {
                        Toast.makeText(mContext, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Tools.isEmptyString(edtphonecode.getText().toString())) {
                            Toast.makeText(mContext,"请输入验证码",Toast.LENGTH_SHORT).show();
                        }else {
                            // The accepted length is 6 to 12 characters inclusive, counted on the
                            // untrimmed text.
                            if (edtPassword.getText().toString().length() >= 6 && edtPassword.getText().toString().length() <= 12) {
                                if (!edtConfirmpassword.getText().toString().equals(edtPassword.getText().toString())) {
                                    ivTanhao3.setVisibility(View.VISIBLE);
                                    tvPasswordComfirmWorng.setVisibility(View.VISIBLE);
                                } else {
                                    // Reached only after all five checks have passed.
                                    requestResigterInfo();
                                }
                            } else {
                                ivTanhao2.setVisibility(View.VISIBLE);
                                tvPasswordWrong.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
        }
    }

    private void requestResigterInfo() {

        // The nickname is trimmed and then URL-encoded as GBK. If that charset is unsupported, the
        // trace is printed and the trimmed text is sent unencoded.
        String mNick = edtNick.getText().toString().trim();
        try {
            mNick = URLEncoder.encode(mNick,"GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The code is trimmed, but both passwords are sent exactly as typed, matching the
        // untrimmed length check. Retrofit on Android runs these callbacks on the main thread, so
        // they can show toasts and start activities.
        NetWorkEngine.toGetResigterLoginInfo().Ku6PhoneRegeister(mToken, mPhoneNum,edtphonecode.getText().toString().trim(), edtPassword.getText().toString(), edtConfirmpassword.getText().toString(), mNick).enqueue(new Callback<MsgInfo_StatusEntity>() {
            @Override
            public void onResponse(Call<MsgInfo_StatusEntity> call, Response<MsgInfo_StatusEntity> response) {
                Ku6Log.e("ResigterLoginInfo_response.raw()==" + response.raw());
                // A response with no body, such as an error status, produces no feedback at all.
                if (response.body() != null) {
                    // A status of "1" means success. Any other status shows the server's own
                    // message.
                    if (response.body().getStatus() == "1" || response.body().getStatus().equals("1")) {
                        ToastUtil.ToastMessage(mContext, "注册成功");
                        // Finishing after opening the login screen keeps Back from returning to
                        // this form.
                        LoginActivity.startActivity(RegisterInfoActivity.this);
                        finish();
                    } else {
                        ToastUtil.ToastMessage(mContext, response.body().getMsgInfo());
                    }
                }

            }

            @Override
            public void onFailure(Call<MsgInfo_StatusEntity> call, Throwable t) {
                // Runs when the request could not be completed at all, for example on a network
                // error.
                ToastUtil.ToastMessage(mContext, "注册失败");
            }
        });
    }

    // 请求Phone Token,然后调用获取Phone验证码
    private void requestPhoneToken(final String phoneNum) {
        // The token is fetched first, and the code is requested only from inside its success
        // callback, because the code request needs the new token.
        NetWorkEngine.toGetResigterLoginInfo().GetLoginToken("YOUR_APP_KEY", "YOUR_APP_SECRET").enqueue(new Callback<TokenEntity>() {
            @Override
            public void onResponse(Call<TokenEntity> call, Response<TokenEntity> response) {
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1") || response.body().getStatus() == "1") {
                        // Replaces the token from the intent, so a later registration sends this
                        // newer one.
                        mToken = response.body().getToken();
                        RequestPhone_Verification(phoneNum,mToken);
                    } else {
                        ToastUtil.ToastMessage(RegisterInfoActivity.this, "Token获取状态不正确");
                    }
                }

            }

            @Override
            public void onFailure(Call<TokenEntity> call, Throwable t) {
                ToastUtil.ToastMessage(RegisterInfoActivity.this, "Token获取失败");
            }
        });

    }


    /**
     * Asks the server to send a code to the phone number. Only a toast reports the outcome, and no
     * state is changed.
     */
    private void RequestPhone_Verification(String phoneNum, String token) {
        NetWorkEngine.toGetResigterLoginInfo().GetPhoneVerification(phoneNum,token ).enqueue(new Callback<MsgInfo_StatusEntity>() {
            @Override
            public void onResponse(Call<MsgInfo_StatusEntity> call, Response<MsgInfo_StatusEntity> response) {
                if (response.body() != null){

                    if (response.body().getStatus().equals("1") || response.body().getStatus() == "1") {
                        ToastUtil.ToastMessage(RegisterInfoActivity.this, "验证码已发送");
                    } else {
                        ToastUtil.ToastMessage(RegisterInfoActivity.this, "验证码获取状态不正确：" + response.body().getMsgInfo());
                    }
                }

            }

            @Override
            public void onFailure(Call<MsgInfo_StatusEntity> call, Throwable t) {
                ToastUtil.ToastMessage(RegisterInfoActivity.this, "验证码发送失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent's onResume and onPause calls are paired in onResume and onPause so
        // each visit to this screen is recorded as one session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
