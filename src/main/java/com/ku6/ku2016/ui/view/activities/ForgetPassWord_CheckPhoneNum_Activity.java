/*
 * Second step of password recovery by phone: shows the number passed in the intent, enables the
 * confirm button only when exactly six characters are typed, and on confirm sends the number and
 * code for verification. A success status opens the change-password screen with the code returned
 * by the server and closes this one. The resend button starts a 30-second countdown on a
 * main-thread Handler, disables itself, fetches a token and then uses it to ask for a new SMS
 * code. The email link opens a web page instead, and onDestroy cancels any pending countdown tick.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.entity.Code_StatusEntity;
import com.ku6.ku2016.entity.MsgInfo_StatusEntity;
import com.ku6.ku2016.entity.TokenEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.WebPage;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码，输入手机验证码页面 添加获取验证码页面
 *
 */

public class ForgetPassWord_CheckPhoneNum_Activity extends
        BaseAppCompatActivity {

    @Bind(R.id.category_back)
    ImageView categoryBack;
    @Bind(R.id.videodetail_title)
    TextView tvTittle;
    @Bind(R.id.tv_sub)
    TextView tvSub;
    @Bind(R.id.tv_haveregistered)
    TextView tvHaveregistered;
    @Bind(R.id.tv_phonenum)
    TextView tvPhonenum;
    @Bind(R.id.edt_codenum)
    EditText edtCodenum;
    @Bind(R.id.tv_reget_phonecode)
    Button tvRegetPhonecode;
    @Bind(R.id.btn_sure)
    Button btnSure;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.tv_loadtext)
    TextView tvLoadtext;

    /**
     * Filled from the "phoneNum" extra, the same key startActivity writes.
     */
    private String phoneNum;
    private String PassWord_code;
    //手机验证码获取计时
    int phoneCodeCount = 30;
    /**
     * Looked up by findViewById, not bound by ButterKnife; shown by the confirm click and hidden
     * again by the verification callbacks.
     */
    private RelativeLayout layout_load;

    @Override
    protected void onDestroy() {
        // Removes a pending countdown tick so the runnable does not run and update the resend
        // button after the activity is destroyed.
        handler.removeCallbacks(phonecodeRunnable);
        super.onDestroy();

    }

    /**
     * Callers pass the number here; the extra key must stay in step with initAllMembersView.
     */
    public static void startActivity(Context activity, String phoneNum) {
        Intent intent = new Intent(activity,
                ForgetPassWord_CheckPhoneNum_Activity.class);
        intent.putExtra("phoneNum", phoneNum);
        activity.startActivity(intent);
    }

    @Override
    public void initWidget() {
        layout_load = (RelativeLayout) findViewById(R.id.layout_load);
        layout_load.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so any work the base class
        // does with views at that point finds the fields filled.
        setContentView(R.layout.activity_forget_checkphonenum);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // phoneNum is read from the intent and the text watcher is attached on every creation,
        // including after a restore.
        phoneNum = getIntent().getStringExtra("phoneNum");
        // Title, number and button state are set only on a fresh start, not when restoring from
        // saved state.
        if (savedInstanceState == null) {
            tvHaveregistered.setVisibility(View.VISIBLE);
            tvTittle.setText("验证手机号");
            tvPhonenum.setText(phoneNum);
            tvSub.setVisibility(View.VISIBLE);
            tvSub.setText("邮箱找回");
            tvSub.setLinkTextColor(ContextCompat.getColor(this, R.color.blue));
            // This runs after ButterKnife.bind; setOnClickListener there makes the button
            // clickable, so this is what actually disables it until a code is typed.
            setButtonStatus(false);
        }
        initEdT();
    }

    /**
     * The watcher rechecks length on every change: typing 12345 keeps confirm off, the sixth
     * character turns it on, and a seventh or a deletion turns it off again.
     */
    private void initEdT() {
        edtCodenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int i, int i1,
                                          int i2) {
            }

            @Override
            public void onTextChanged(CharSequence edt, int i, int i1, int i2) {
                Ku6Log.e("edt==" + edt + "    " + edt.length());
                if (edt.length() == 6) {
                    Ku6Log.e("长度符合验证码");
                    setButtonStatus(true);
                } else {
                    setButtonStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Toggles both clickability and background color; taps on a non-clickable button do not reach
     * onClick.
     */
    private void setButtonStatus(boolean status) {
        if (status) {
            btnSure.setClickable(true);
            btnSure.setBackgroundColor(ContextCompat.getColor(this, R.color.md_yellow_300));
        } else {
            btnSure.setClickable(false);
            btnSure.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_989898));
        }
    }

    /**
     * Token from the latest requestPhoneToken success, replaced on each resend.
     */
    private String mToken = null;
    /**
     * Verifies the typed code (trimmed) for phoneNum; with Retrofit on Android the callbacks run
     * on the main thread, so they touch views directly.
     */
    private void RequestPhone_Verification() {
        NetWorkEngine
                .toGetResigterLoginInfo()
                .ForgetPassWordVerificationPhoneCode(
                        phoneNum,
                        edtCodenum.getText().toString().trim())
                .enqueue(new Callback<Code_StatusEntity>() {
                    @Override
                    public void onResponse(Call<Code_StatusEntity> call,
                                           Response<Code_StatusEntity> response) {
                        // The loading layout shown by the click is hidden on every response.
                        layout_load.setVisibility(View.GONE);
                        // Retrofit leaves body null for an unsuccessful HTTP response; then only
                        // the loading layout is hidden and no message is shown.
                        if (response.body() != null) {
                            if (response.body().getStatus().equals("1")
                                    || response.body().getStatus() == "1") {
                                Ku6Log.e("验证手机号==" + response.raw());
                                layout_load.setVisibility(View.GONE);
                                // The code forwarded to the next screen is the one in the
                                // response, not the text the user typed.
                                ForgetChangePassActivity.startActivity(
                                        ForgetPassWord_CheckPhoneNum_Activity.this,
                                        response.body().getCode());
                                // Finishing here keeps Back on the next screen from returning to
                                // this one.
                                ForgetPassWord_CheckPhoneNum_Activity.this
                                        .finish();
                            } else {
                                // Any status other than "1" shows the server's code after a
                                // failure prefix.
                                ToastUtil.ToastMessage(
                                        ForgetPassWord_CheckPhoneNum_Activity.this,
                                        "发送失败："
                                                + response.body().getCode());
                                layout_load.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Code_StatusEntity> call,
                                          Throwable t) {
                        // Network or parse failure: hide loading and show a generic failure toast.
                        layout_load.setVisibility(View.GONE);
                        ToastUtil.ToastMessage(
                                ForgetPassWord_CheckPhoneNum_Activity.this,
                                "验证码发送失败");
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @OnClick({R.id.btn_sure, R.id.tv_reget_phonecode, R.id.category_back,
            R.id.tv_sub})
    public void onClick(View v) {
        // One handler for the four bound views, told apart by view id.
        switch (v.getId()) {
            case R.id.btn_sure:
                layout_load.setVisibility(View.VISIBLE);
                RequestPhone_Verification();
                break;
            case R.id.tv_reget_phonecode:
                // post runs the first tick at once, so the button shows the count of 30
                // immediately.
                handler.post(phonecodeRunnable);
                // Resend stays disabled until the runnable reaches zero and re-enables it.
                tvRegetPhonecode.setClickable(false);
                // A new token is requested on every resend before the SMS request goes out.
                requestPhoneToken(phoneNum);
                break;
            case R.id.category_back:
                finish();
                break;
            case R.id.tv_sub:
                JumpToForgetWeb();
                break;
            default:
                break;
        }
    }

    private void JumpToForgetWeb() {
        WebPage.startActivity(this, WebPage.FORGETPASSWORD);
    }

    /**
     * First step of resend: gets a token and, only on status "1", passes it with the number to the
     * two-argument RequestPhone_Verification. The countdown started by the click runs on whether
     * or not this succeeds.
     */
    private void requestPhoneToken(final String phoneNum) {
        NetWorkEngine
                .toGetResigterLoginInfo()
                .GetLoginToken("2", "YOUR_APP_SECRET")
                .enqueue(new Callback<TokenEntity>() {
                    @Override
                    public void onResponse(Call<TokenEntity> call,
                                           Response<TokenEntity> response) {

                        if (response.body() != null) {
                            // True when the status is anything but "1"; then the token is not
                            // stored and no SMS request is made.
                            if (!response.body().getStatus().equals("1")
                                    && response.body().getStatus() != "1") {
                                ToastUtil.ToastMessage(
                                        ForgetPassWord_CheckPhoneNum_Activity.this,
                                        "Token获取状态不正确");
                            } else {
                                mToken = response.body().getToken();
                                // This is the two-argument overload, which asks for a new SMS
                                // code; the no-argument one checks the typed code.
                                RequestPhone_Verification(phoneNum, mToken);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TokenEntity> call, Throwable t) {
                        ToastUtil.ToastMessage(
                                ForgetPassWord_CheckPhoneNum_Activity.this,
                                "Token获取失败");
                    }
                });
    }

    /**
     * 再次发送验证码
     *
     * @param phoneNum
     * @param token
     */
    private void RequestPhone_Verification(String phoneNum, String token) {
        // Sends the SMS request with the number and token; only toasts report the result.
        NetWorkEngine
                .toGetResigterLoginInfo()
                .GetForgetPassWordPhoneVerification(phoneNum, token)
                .enqueue(new Callback<MsgInfo_StatusEntity>() {

                    @Override
                    public void onResponse(Call<MsgInfo_StatusEntity> call,
                                           Response<MsgInfo_StatusEntity> response) {
                        // A null body produces no message at all.
                        if (response.body() != null) {
                            if (response.body().getStatus().equals("1")
                                    || response.body().getStatus() == "1") {
                                ToastUtil.ToastMessage(
                                        ForgetPassWord_CheckPhoneNum_Activity.this,
                                        "验证码已发送");

                            } else if (response.body().getStatus().equals("-5")
                                    || response.body().getStatus() == "-5") {
                                // "-5" and every other non-success status show the same text with
                                // the server's message.
                                ToastUtil.ToastMessage(
                                        ForgetPassWord_CheckPhoneNum_Activity.this,
                                        "短信发送失败："
                                                + response.body().getMsgInfo());
                            } else {
                                ToastUtil.ToastMessage(
                                        ForgetPassWord_CheckPhoneNum_Activity.this,
                                        "短信发送失败："
                                                + response.body().getMsgInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo_StatusEntity> call,
                                          Throwable t) {
                        ToastUtil.ToastMessage(
                                ForgetPassWord_CheckPhoneNum_Activity.this,
                                "验证码发送失败");

                    }
                });
    }

    /**
     * Created during field initialization on the main thread, so posted runnables run on the main
     * looper and can update views.
     */
    private Handler handler = new Handler();
    /**
     * Countdown tick: at t=0 it shows 30, at t=1..29 it shows 29..1, and the run at t=30 finds 0,
     * re-enables resend and resets the count.
     */
    private Runnable phonecodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (phoneCodeCount > 0) {
                // handler自带方法实现定时器
                handler.postDelayed(this, 1000);
                tvRegetPhonecode.setText(phoneCodeCount + "秒后重新获取");
                phoneCodeCount--;
            } else {
                tvRegetPhonecode.setClickable(true);
                tvRegetPhonecode.setText("重新获取");
                // Reset so the next resend starts again from 30.
                phoneCodeCount = 30;

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session calls are paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
