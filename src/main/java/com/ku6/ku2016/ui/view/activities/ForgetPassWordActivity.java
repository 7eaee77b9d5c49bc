/*
 * Runs the first step of a password reset by phone number. As the user types, the number is
 * checked against the server, and only a number reported as registered makes the Next button
 * active. Pressing Next with the agreement box checked shows the loading overlay, fetches a token,
 * and then asks the server to send a verification code; on success the code-entry screen opens
 * with the number and this screen closes. The three Retrofit calls run in that order, each started
 * from the previous callback, and mToken carries the token from the first reply into the second
 * request.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.entity.MsgInfo_StatusEntity;
import com.ku6.ku2016.entity.TokenEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.WebPage;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPassWordActivity extends BaseAppCompatActivity {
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
    @Bind(R.id.category_back)
    ImageView categoryBack;
    @Bind(R.id.videodetail_title)
    TextView videodetailTitle;
    @Bind(R.id.tv_sub)
    TextView tvSub;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.tv_loadtext)
    TextView tvLoadText;
    @Bind(R.id.rl_loadding)
    RelativeLayout rl_loadding;
    @Bind(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Written only from a successful token reply, just before being passed to the verification
     * request.
     */
    private String mToken;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens this screen with no extras, so nothing is carried over from the caller.
     */
    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, ForgetPassWordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the bound fields are
        // already filled in when the base class's onCreate runs.
        setContentView(R.layout.activity_forgetpassword);
        ButterKnife.bind(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The initial view state is applied only on a fresh start. The text watcher and the
        // blocked Next button are set up every time, including after recreation.
        if (savedInstanceState == null) {
            //第一次进入activity的时候加载的数据
            tvHaveregistered.setVisibility(View.GONE);
            videodetailTitle.setText("重置密码");
            rl_loadding.setVisibility(View.GONE);

            //文字样式
            tvSub.setLinkTextColor(ContextCompat.getColor(this, R.color.blue)); //a标签中颜色
            // setFlags replaces the paint's flags instead of adding to them, which leaves only the
            // underline flag set.
            tvSub.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

            tvSub.setText("邮箱找回");


        }
        // Next starts out blocked, and it is unblocked only by a registration reply with status
        // "0".
        setButtonStatus(false);
        initEdT();

    }

    private void initEdT() {
        edtPhonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Ku6Log.e("edt==" + s + "    " + s.length());
                // A check starts only when the entry has exactly 11 characters and Tools.isPhoneNO
                // accepts its trimmed form. For example, typing the 11th digit sends one request,
                // while deleting back to 10 characters blocks the button at once. The untrimmed
                // text is what gets sent, and that is also what the reply is later compared
                // against.
                if (s.length() == 11 && Tools.isPhoneNO(s.toString().trim())) {
                    Ku6Log.e("是手机号2");

                    //请求手机号验证是否已经注册
                    requestIsRegistered(s.toString());


                } else {
                    setButtonStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 请求手机号验证是否已经注册
     */
    private void requestIsRegistered(final String PhoneNum) {

        // Each qualifying keystroke sends its own asynchronous request, and earlier calls are not
        // cancelled, so replies can arrive after the text has changed or out of order.
        NetWorkEngine.toGetResigterLoginInfo().GetIsPhoneRegister(PhoneNum).enqueue(new Callback<MsgInfo_StatusEntity>() {
            @Override
            public void onResponse(Call<MsgInfo_StatusEntity> call, Response<MsgInfo_StatusEntity> response) {
                Ku6Log.e("response==" + response.raw());
                // A reply for a number that no longer matches the entered text is ignored.
                if (!PhoneNum.equals(edtPhonenum.getText().toString())) {
                    return;
                }
                if (response.body() != null) {
                    // Status "1" means the number is not registered: Next stays blocked and the
                    // notice view is shown. Status "0" enables Next and hides the notice. Any
                    // other status only shows a toast with the server message and leaves the
                    // button as it was, and a null body changes nothing.
                    if (response.body().getStatus().equals("1") || response.body().getStatus() == ("1")) {
                        //不存在手机号
                        setButtonStatus(false);
                        tvHaveregistered.setVisibility(View.VISIBLE);
                    } else if (response.body().getStatus().equals("0") || response.body().getStatus() == ("0")) {
                        // 存在手机号
                        setButtonStatus(true);
                        tvHaveregistered.setVisibility(View.GONE);
                    } else {
                        ToastUtil.ToastMessage(ForgetPassWordActivity.this, "Token获取失败:" + response.body().getMsgInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<MsgInfo_StatusEntity> call, Throwable t) {
                // A failed call only shows a toast; the button and the notice keep their current
                // state.
                ToastUtil.ToastMessage(ForgetPassWordActivity.this, "Token获取失败");

            }
        });
    }

    //改变按钮状态
    private void setButtonStatus(boolean enable) {
        // Clickability and background colour always change together. A non-clickable button does
        // not take taps, so while it is disabled the btn_sure branch of onClick is not reached by
        // touch.
        if (enable) {
            btnSure.setClickable(true);
            btnSure.setBackgroundColor(getResources().getColor(R.color.md_yellow_300));

        } else {
            btnSure.setClickable(false);
            btnSure.setBackgroundColor(getResources().getColor(R.color.gray_989898));

        }
    }

    /**
     * 请求Token
     */
    private void requestPhoneToken(final String phoneNum) {
        // This is the first call made for Next. On status "1", the token is stored and the
        // verification request follows at once, with the loading overlay still shown. Any other
        // status, or a failed call, hides the overlay and shows a toast. A null body does nothing.
        NetWorkEngine.toGetResigterLoginInfo().GetLoginToken("2", "YOUR_APP_KEY").enqueue(new Callback<TokenEntity>() {
            @Override
            public void onResponse(Call<TokenEntity> call, Response<TokenEntity> response) {
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1") || response.body().getStatus() == ("1")) {
                        //获取token成功
                        mToken = response.body().getToken();
                        RequestPhone_Verification(phoneNum, mToken);
                    } else {
                        rl_loadding.setVisibility(View.GONE);
                        ToastUtil.ToastMessage(ForgetPassWordActivity.this, "Token获取状态不正确");
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenEntity> call, Throwable t) {
                rl_loadding.setVisibility(View.GONE);
                ToastUtil.ToastMessage(ForgetPassWordActivity.this, "Token获取失败");

            }
        });
    }

    /**
     * 请求接口请求重置密码的验证码
     */
    private void RequestPhone_Verification(final String phoneNum, String token) {

        NetWorkEngine.toGetResigterLoginInfo().GetForgetPassWordPhoneVerification(phoneNum, token).enqueue(new Callback<MsgInfo_StatusEntity>() {
            @Override
            public void onResponse(Call<MsgInfo_StatusEntity> call, Response<MsgInfo_StatusEntity> response) {
                if (response.body() != null) {
                    // Status "1" hides the overlay, opens the code-entry screen with the number,
                    // and finishes this activity so that Back does not return to it. Every other
                    // status, "-5" included, hides the overlay and toasts the server message, so
                    // the user can press Next again.
                    if (response.body().getStatus().equals("1") || response.body().getStatus() == ("1")) {
                        //验证码已经发送
                        ToastUtil.ToastMessage(ForgetPassWordActivity.this, "验证码已发送");
                        rl_loadding.setVisibility(View.GONE);
                        ForgetPassWord_CheckPhoneNum_Activity.startActivity(ForgetPassWordActivity.this, phoneNum);
                        finish();

                    } else if (response.body().getStatus().equals("-5") || response.body().getStatus() == ("-5")) {
                        rl_loadding.setVisibility(View.GONE);
                        ToastUtil.ToastMessage(ForgetPassWordActivity.this, "短信发送失败：" + response.body().getMsgInfo());
                    } else {
                        rl_loadding.setVisibility(View.GONE);
                        ToastUtil.ToastMessage(ForgetPassWordActivity.this, "短信发送失败：" + response.body().getMsgInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<MsgInfo_StatusEntity> call, Throwable t) {
                rl_loadding.setVisibility(View.GONE);
                ToastUtil.ToastMessage(ForgetPassWordActivity.this, "验证码发送失败");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A single handler covers four views and tells them apart by id; the view binder sends each of
     * their taps here.
     */
    @OnClick({R.id.btn_sure, R.id.tv_agreement, R.id.category_back, R.id.tv_sub})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                //下一步
                if (cbAgreement.isChecked()) {
                    //请求Token获取验证码
                    rl_loadding.setVisibility(View.VISIBLE);
                    requestPhoneToken(edtPhonenum.getText().toString().trim());
                } else {
                    ToastUtil.ToastMessage(this, "请同意协议");
                }
                break;
            case R.id.tv_agreement:
                //跳转许可协议
                JumpToAgreeMentWeb();
                break;
            case R.id.category_back:
                // The back arrow only closes this screen; any request still running is left to
                // finish on its own.
                finish();
                break;
            case R.id.tv_sub:
                JumpToForgetWeb();
                break;
        }
    }

    private void JumpToAgreeMentWeb() {
        WebPage.startActivity(this, WebPage.LICENSE);
    }

    private void JumpToForgetWeb() {
        WebPage.startActivity(this, WebPage.FORGETPASSWORD);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);  //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        // This call pairs with MobclickAgent.onResume in onResume, so each visible stretch of the
        // screen is closed off for the time statistics.
        MobclickAgent.onPause(this);
    }

}
