/*
 * Checks a phone number by SMS code and then binds that number to the account that is signed in.
 * The caller passes the phone number and a token as intent extras; cookies are read from shared
 * preferences. A text watcher enables the confirm button only when the code is six characters
 * long. The resend button starts a 30-second countdown on a shared Handler and requests a fresh
 * token, then a new SMS code. Confirm shows a loading overlay and posts the cookie values, phone
 * and code; on status "1" it reloads login info, saves it, broadcasts and finishes. The failure
 * branches hide the overlay again.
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
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.MsgInfo_StatusEntity;
import com.ku6.ku2016.entity.TokenEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.WebPage;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.norvero.show.ui.data.bean.LoginInfoEntity;
import com.norvero.show.ui.domain.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhone_CheckPhoneNum_Activity extends BaseAppCompatActivity {
    @Bind(R.id.category_back)
    ImageView            categoryBack;
    @Bind(R.id.videodetail_title)
    TextView             tvTittle;
    @Bind(R.id.tv_sub)
    TextView             tvSub;
    @Bind(R.id.tv_haveregistered)
    TextView             tvHaveregistered;
    @Bind(R.id.tv_phonenum)
    TextView             tvPhonenum;
    @Bind(R.id.edt_codenum)
    EditText             edtCodenum;
    @Bind(R.id.tv_reget_phonecode)
    Button               tvRegetPhonecode;
    @Bind(R.id.btn_sure)
    Button               btnSure;
    @Bind(R.id.progressbar)
    ProgressBar          progressbar;
    @Bind(R.id.tv_loadtext)
    TextView             tvLoadtext;
    private   RelativeLayout layout_load;
    private   String         PassWord_code;
    private   String         mPhoneNum;
    /**
     * phoneCodeCount holds the seconds left on the resend countdown. Each resend tap resets it to
     * 30, and each tick of phonecodeRunnable lowers it by one.
     */
    int phoneCodeCount = 30;
    /**
     * mToken starts from the "token" intent extra. requestPhoneToken replaces it whenever a fresh
     * token arrives with status "1".
     */
    private String  mToken     = null;
    /**
     * cookietwo holds the split stored cookies. RequestBindPhone sends only when this array has
     * more than two entries, and it uses elements 0 and 1.
     */
    private String[] cookietwo = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown from posting again after destroy and from
        // touching tvRegetPhonecode.
        handler.removeCallbacks(phonecodeRunnable);
    }

    /**
     * The extra keys "phoneNum" and "token" must match the keys that initAllMembersView reads.
     */
    public static void startActivity(Context activity, String phoneNum, String mToken) {
        Intent intent = new Intent(activity, BindPhone_CheckPhoneNum_Activity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("token", mToken);
        activity.startActivity(intent);
    }

    @Override
    public void initWidget() {
        layout_load = (RelativeLayout) this.findViewById(R.id.layout_load);
        // The overlay starts hidden, so the screen opens idle until confirm is tapped.
        layout_load.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_checkphonenum);
        // The layout is set and the views are bound before super.onCreate. So if the base class's
        // onCreate calls initWidget or initAllMembersView, the bound fields already exist.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Reads the intent extras and cookies and attaches the code watcher; all of this runs on
        // every creation, including recreation from saved state.
        cookietwo = Tools.getNew2Cookie(Ku6SharedPreference.GetCookies(this));
        mPhoneNum = getIntent().getStringExtra("phoneNum");
        mToken = getIntent().getStringExtra("token");
        tvHaveregistered.setVisibility(View.VISIBLE);
        tvTittle.setText("验证手机号");
        tvPhonenum.setText(mPhoneNum);
        tvSub.setVisibility(View.GONE);
        tvSub.setLinkTextColor(ContextCompat.getColor(BindPhone_CheckPhoneNum_Activity.this, R.color.blue));
        // This runs after ButterKnife has attached the click listener. Setting a listener makes a
        // view clickable, so the confirm button must be turned off again here until a full code is
        // typed.
        setButtonStatus(false);

        initEdT();

    }

    /**
     * The watcher runs on every edit. Exactly six characters enables confirm, and any other length
     * disables it. For example, "12345" is off, "123456" is on, and deleting one character turns
     * it off again.
     */
    private void initEdT() {
        edtCodenum.addTextChangedListener(new TextWatcher() {//填写验证码
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Ku6Log.e("edt==" + s + "    " + s.length());
                if (s.length() == 6) {
                    Ku6Log.e("长度符合验证码");
                    setButtonStatus(true);
                } else
                    setButtonStatus(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * This changes only clickability and background color, not setEnabled. Clickability is what
     * keeps taps from reaching onClick; the color only shows the state.
     */
    private void setButtonStatus(boolean enable) {
        if (enable) {
            btnSure.setClickable(true);
            btnSure.setBackgroundColor(ContextCompat.getColor(this, R.color.md_yellow_300));

        } else {
            btnSure.setClickable(false);
            btnSure.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_989898));

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @OnClick({R.id.category_back, R.id.tv_reget_phonecode, R.id.tv_sub, R.id.btn_sure})
    public void onClick(View v) {
        // tv_sub is wired to this method but has no case, so its taps fall through to default and
        // do nothing.
        switch (v.getId()) {
            case R.id.btn_sure://去绑定
                // The overlay is shown before the request. RequestBindPhone or RequestKu6ShowLogin
                // hides it on every branch.
                layout_load.setVisibility(View.VISIBLE);
                RequestBindPhone();
                break;
            case R.id.tv_reget_phonecode:
                // The count is reset and the runnable posted at once, so "30" shows right away and
                // then ticks each second. The button stays unclickable until the runnable reaches
                // zero, so the countdown can't be started twice.
                phoneCodeCount = 30;
                handler.post(phonecodeRunnable);
                tvRegetPhonecode.setClickable(false);
                // The SMS request is not sent directly; it runs from the token callback so it
                // always uses the newest token.
                requestPhoneToken(mPhoneNum);
                break;
            case R.id.category_back:
                finish();
                break;
            default:
                break;
        }

    }

    private void JumpToForgetWeb() {
        WebPage.startActivity(this, WebPage.FORGETPASSWORD);
    }

    /**
     * The SMS request is chained only when the token response has a body with status "1", and the
     * new token is stored in mToken first. Any other status shows a message, and a null body does
     * nothing.
     */
    private void requestPhoneToken(final String phoneNum) {
        NetWorkEngine.toGetResigterLoginInfo()
                .GetLoginToken("2", "mz4s4k7p2kj8codf")
                .enqueue(new Callback<TokenEntity>() {
                    @Override
                    public void onResponse(Call<TokenEntity> call, Response<TokenEntity> response) {
                        if (response.body() != null) {
                            if (response.body().getStatus().equals("1") || response.body().getStatus() == "1") {
                                mToken = response.body().getToken();
                                RequestPhone_Verification(phoneNum, mToken);
                            } else {
                                ToastUtil.ToastMessage(BindPhone_CheckPhoneNum_Activity.this, "Token获取状态不正确");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TokenEntity> call, Throwable t) {
                        ToastUtil.ToastMessage(BindPhone_CheckPhoneNum_Activity.this, "Token获取失败");
                    }
                });
    }

    /**
     * Status "1" confirms the code was sent. Status "-5" and every other status show the server's
     * msgInfo. A null body shows nothing.
     */
    private void RequestPhone_Verification(final String phoneNum, final String token) {
        NetWorkEngine.toGetResigterLoginInfo()
                .GetForgetPassWordPhoneVerification(phoneNum, token)
                .enqueue(new Callback<MsgInfo_StatusEntity>() {
                    @Override
                    public void onResponse(Call<MsgInfo_StatusEntity> call, Response<MsgInfo_StatusEntity> response) {
                        if (response.body() != null) {
                            if (response.body().getStatus().equals("1") || response.body().getStatus() == "1") {
                                ToastUtil.ToastMessage(BindPhone_CheckPhoneNum_Activity.this, "验证码已发送");
                            } else if (response.body().getStatus().equals("-5") || response.body().getStatus() == "-5") {
                                ToastUtil.ToastMessage(BindPhone_CheckPhoneNum_Activity.this, "短信发送失败：" + response.body().getMsgInfo());
                            } else {
                                ToastUtil.ToastMessage(BindPhone_CheckPhoneNum_Activity.this, "短信发送失败：" + response.body().getMsgInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo_StatusEntity> call, Throwable t) {
                        ToastUtil.ToastMessage(BindPhone_CheckPhoneNum_Activity.this, "验证码发送失败");
                    }
                });
    }

    /**
     * The Handler is created when the activity object is built, so it posts to the main thread.
     * That lets the runnable update the button text directly.
     */
    private Handler   handler          = new Handler();
    private Runnable phonecodeRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable posts its next tick before it decrements. From 30 it shows 30 down to 1
            // over about 30 seconds, and the run that sees 0 makes the button clickable again and
            // posts nothing more.
            if (phoneCodeCount > 0) {
                handler.postDelayed(this, 1000);
                tvRegetPhonecode.setText(phoneCodeCount + "秒后重新获取");
                phoneCodeCount--;
            } else {
                tvRegetPhonecode.setClickable(true);
                tvRegetPhonecode.setText("重新获取");
            }
        }
    };

    private void RequestBindPhone() {//绑定已有账号  之后 弹窗 显示  成功 与之失败
        // The joined cookie string is built only for the log line and is not sent.
        StringBuilder cookieStringBuilder = new StringBuilder();
        if (cookietwo != null) {
            for (String s : cookietwo) {
                cookieStringBuilder.append(s + ",");
            }
        }
        Ku6Log.e("cookietwo =" + cookieStringBuilder);

        // With a null array or two or fewer entries, no request is made. The else branch only
        // hides the overlay and shows no message.
        if (cookietwo != null && cookietwo.length > 2) {

            try {
                NetWorkEngine.toGetResigterLoginInfo()
                        .getBindPhoneWithPassWord(cookietwo[0], cookietwo[1], mPhoneNum, edtCodenum.getText().toString().trim())
                        .enqueue(new Callback<MsgInfo_StatusEntity>() {
                            @Override
                            public void onResponse(Call<MsgInfo_StatusEntity> call, Response<MsgInfo_StatusEntity> response) {
                                Ku6Log.e("onResponse_bind=" + response.raw());
                                // The overlay stays up only on status "1", because
                                // RequestKu6ShowLogin hides it once the login reload ends.
                                if (response.body() == null || !"1".equals(response.body().getStatus())) {
                                    layout_load.setVisibility(View.GONE);
                                }
                                if (response.body() != null) {
                                    if (response.body().getStatus().equals("1")) {
                                        RequestKu6ShowLogin();//重新获取用户登录信息
                                        ToastUtil.ToastMessage(BindPhone_CheckPhoneNum_Activity.this, response.body().getMsgInfo());

                                    } else if (response.body().getMsgInfo() != null) {
                                        ToastUtil.ToastMessage(BindPhone_CheckPhoneNum_Activity.this, "绑定失败：" + response.body().getMsgInfo());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<MsgInfo_StatusEntity> call, Throwable t) {
                                layout_load.setVisibility(View.GONE);
                                if (t != null && t.getMessage() != null) {
                                    ToastUtil.ToastMessage(BindPhone_CheckPhoneNum_Activity.this, "绑定失败：" + t.getMessage());
                                }
                            }
                        });
            } catch (Exception e) {
                // If building or queuing the call throws, the overlay is hidden so the screen
                // doesn't stay blocked.
                layout_load.setVisibility(View.GONE);
            }
        } else {
            layout_load.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the login state after binding. On "ok" it saves the data and broadcasts
     * "com.finish.bindphone" through the application context so any receiver for that action can
     * react, then closes this screen. A network failure shows a message.
     */
    private void RequestKu6ShowLogin() {
        NetWorkEngine.toGetShowku6LoginInfo()
                .Ku6ShowLogin()
                .enqueue(new Callback<LoginInfoEntity>() {
                    @Override
                    public void onResponse(Call<LoginInfoEntity> call, Response<LoginInfoEntity> response) {


                        layout_load.setVisibility(View.GONE);
                        if (response.body() == null) {
                            ToastUtil.ToastMessage(BindPhone_CheckPhoneNum_Activity.this, "登录信息获取失败");
                            return;
                        }
                        Ku6Log.e("response=getStatus=" + response.body().getMsg());
                        if ("ok".equals(response.body().getMsg())) {//成功了
                            // Login data is saved before the broadcast, so any receiver that reads
                            // LocalDataManager sees the new state.
                            LocalDataManager.getInstance().saveLoginInfo(response.body().getData());
                            ToastUtil.ToastMessage(BindPhone_CheckPhoneNum_Activity.this, "登录成功");
                            getApplicationContext().sendBroadcast(new Intent("com.finish.bindphone"));
                            BindPhone_CheckPhoneNum_Activity.this.finish();
                        } else {//登陆异常
                            ToastUtil.ToastMessage(BindPhone_CheckPhoneNum_Activity.this, response.body().getMsg());
                        }


                    }

                    @Override
                    public void onFailure(Call<LoginInfoEntity> call, Throwable t) {
                        layout_load.setVisibility(View.GONE);
                        ToastUtil.ToastMessage(BindPhone_CheckPhoneNum_Activity.this, "登录信息获取失败");
                    }
                });
    }

    //统计
    @Override
    protected void onResume() {
        super.onResume();
        // This pairs with MobclickAgent.onPause so the analytics library can measure the time
        // spent on this screen.
        MobclickAgent.onResume(this);// 打点
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
}
