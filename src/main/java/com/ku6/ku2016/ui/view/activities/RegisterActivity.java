/*
 * Runs the first registration screen. Each edit to the phone field that yields 11 characters
 * forming a valid number sends a server check on whether the number is already registered. Only an
 * unregistered number enables the confirm button. Pressing confirm with the agreement box checked
 * starts two requests in turn: first a token, then a verification code sent using that token. On
 * success it opens RegisterInfoActivity with the number and the token. The button's clickability
 * and colour change together, and the text watcher and the server replies are what drive them.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseAppCompatActivity {
    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.tv_tittle)
    TextView tvTittle;
    @Bind(R.id.tv_haveregistered)
    TextView tvHaveregistered;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.ll_agreement)
    LinearLayout llAgreement;
    @Bind(R.id.edt_phonenum)
    EditText edtPhonenum;
    //后台攥取的token
    private String mToken;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens this screen with no extras. A Context that is not an Activity would need
     * FLAG_ACTIVITY_NEW_TASK, and this method does not set it.
     */
    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initWidget() {
    }

    /**
     * The layout is set and the views are bound before super.onCreate runs. Any setup the base
     * class starts from there can then use the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Setup runs on every creation, including a restore, so the text watcher is attached.
        {
            // The already-registered hint starts hidden and the agreement box starts checked. The
            // button stays disabled until a server reply marks the entered number as unregistered.
            tvHaveregistered.setVisibility(View.GONE);
            cbAgreement.setChecked(true);
            tvTittle.setText("注册");
            setButtonStatus(false);
            initEdT();
        }

    }

    private void initEdT() {
        edtPhonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Ku6Log.e("edt==" + s + "    " + s.length());
                // Length is checked on the raw text, and only the trimmed copy goes to
                // Tools.isPhoneNO. Example: after ten digits the else branch disables the button.
                // The eleventh digit makes the length 11 and, if the check passes, sends a lookup.
                // Deleting a digit disables the button again at once, without waiting for any
                // reply.
                if (s.length() == 11 && Tools.isPhoneNO(s.toString().trim())) {
                    Ku6Log.e("是手机号2");
                    // The raw text is passed, not the trimmed copy, so the reply's staleness check
                    // compares it with the exact field contents.
                    requestIsRegistered(s.toString());
                } else {
                    //如果没有合法手机号
                    setButtonStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /*检查输入的手机号是否已经注册*/
    private void requestIsRegistered(final String PhoneNum) {
        // A reply for a number that no longer matches the entered text is ignored. A null body
        // leaves the current state unchanged.
        NetWorkEngine.toGetResigterLoginInfo().GetIsPhoneRegister(PhoneNum).enqueue(new Callback<MsgInfo_StatusEntity>() {
            @Override
            public void onResponse(Call<MsgInfo_StatusEntity> call, Response<MsgInfo_StatusEntity> response) {
                Ku6Log.e("response==" + response.raw());
                // Example: the user types 11 digits and then deletes one before the reply arrives.
                // The field now differs from PhoneNum, so the reply is dropped and the button
                // stays disabled from the text watcher.
                if (!PhoneNum.equals(edtPhonenum.getText().toString())) {
                    return;
                }
                if (response.body() != null) {
                    // Status "1" means the number is free, so registration may go on. Status "0"
                    // means it is already registered, so the button is disabled and the hint is
                    // shown. Any other status only shows a toast with the server's message.
                    if (response.body().getStatus().equals("1") || response.body().getStatus() == "1") {
                        //没有注册，可执行下一步，注册
                        setButtonStatus(true);
                        tvHaveregistered.setVisibility(View.GONE);
                    } else if (response.body().getStatus().equals("0") || response.body().getStatus() == "0") {
                        setButtonStatus(false);
                        tvHaveregistered.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.ToastMessage(RegisterActivity.this, "Token获取失败:" + response.body().getMsgInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<MsgInfo_StatusEntity> call, Throwable t) {
                // A network failure shows a toast and leaves the button and the hint as they were.
                ToastUtil.ToastMessage(RegisterActivity.this, "Token获取失败");
            }
        });
    }

    /**
     * Taps on a non-clickable view do not produce clicks, so the confirm branch of onClick is
     * reached only while this has enabled the button.
     */
    private void setButtonStatus(boolean enable) {
        if (enable) {
            btnSure.setClickable(true);
            btnSure.setBackgroundColor(getResources().getColor(R.color.green_8cc33c));
        } else {
            btnSure.setClickable(false);
            btnSure.setBackgroundColor(getResources().getColor(R.color.gray_989898));
        }
    }

    /*请求电话验证码需要的token*/
    private void requestPhoneToken(final String phoneNum) {

        // First step of sending a code. A status of "1" moves on to the verification request. A
        // null body ends the chain silently, with no toast.
        NetWorkEngine.toGetResigterLoginInfo().GetLoginToken("2", "YOUR_APP_SECRET").enqueue(new Callback<TokenEntity>() {
            @Override
            public void onResponse(Call<TokenEntity> call, Response<TokenEntity> response) {
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1") || response.body().getStatus() == "1") {
                        // The token is kept in mToken and also passed straight on, so the next
                        // step does not depend on reading the field later.
                        mToken = response.body().getToken();
                        //情况获取成功，开始第二步，手机验证
                        RequestPhone_Verification(phoneNum, mToken);
                    } else {
                        ToastUtil.ToastMessage(RegisterActivity.this, "Token获取状态不正确");
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenEntity> call, Throwable t) {
                ToastUtil.ToastMessage(RegisterActivity.this, "Token获取失败");
            }
        });

    }

    /*手机验证码请求*/
    private void RequestPhone_Verification(final String phoneNum, final String token) {
        // Second step. On success RegisterInfoActivity starts with the number and the token. This
        // activity is not finished, so going back returns to it.
        NetWorkEngine.toGetResigterLoginInfo().GetPhoneVerification(phoneNum, token).enqueue(new Callback<MsgInfo_StatusEntity>() {
            @Override
            public void onResponse(Call<MsgInfo_StatusEntity> call, Response<MsgInfo_StatusEntity> response) {
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1") || response.body().getStatus() == "1") {
                        ToastUtil.ToastMessage(RegisterActivity.this, "验证码已发送");
                        RegisterInfoActivity.startActivity(RegisterActivity.this, phoneNum, token);
                    } else {
                        ToastUtil.ToastMessage(RegisterActivity.this, "验证码获取状态不正确：" + response.body().getMsgInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<MsgInfo_StatusEntity> call, Throwable t) {
                ToastUtil.ToastMessage(RegisterActivity.this, "验证码发送失败");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Confirm checks the agreement box at click time, because the user can uncheck it after the
     * button was enabled. The number is trimmed here, while the registration check used the raw
     * text.
     */
    @Override
    @OnClick({R.id.iv_return, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_sure:
                if (cbAgreement.isChecked()) {
                    requestPhoneToken(edtPhonenum.getText().toString().trim());
                } else {
                    ToastUtil.ToastMessage(this, "请同意条款");
                }
                break;

        }
    }

    /**
     * The Umeng analytics session starts here and is closed by the matching call in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
