/*
 * Lets the user type a new phone number, request a captcha for it, and submit both. The send
 * button checks the number, asks IdentificationPresenter to text the captcha, and locks itself for
 * 60 seconds. The OK button checks the number and captcha, calls updateCertifiedPhone, and closes
 * the screen on success. onDestroy stops the captcha request, the submit request and the timer.
 */
package com.norvero.show.ui.presentation.ui.main.me.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.ku6.client.ui.R;
import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.domain.ProfileManager;
import com.norvero.show.ui.presentation.ui.base.BaseActivity;
import com.norvero.show.ui.presentation.ui.base.BaseObserver;
import com.norvero.show.ui.presentation.ui.main.me.IdentificationPresenter;
import com.norvero.show.ui.util.StringUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Changes the phone of a certified user, after CeritifiedPhoneActivity has checked who the user
 * is: a captcha goes to the new number, and the number with its captcha goes to the server
 * (Approve/updPhone).
 */
public class CeritifiedPhonemodifyActivity extends BaseActivity {

    private static final String EXTRA_USER_ID = "userid";

    private String userid;
    private EditText etPhone;
    private EditText etCode;
    private Button btnSend;
    /**
     * Used only to send the captcha; its requests are cancelled in onDestroy through
     * unsubscribeTasks.
     */
    private IdentificationPresenter captchaPresenter;
    private CountDownTimer countDownTimer;
    /**
     * Kept so that onDestroy can cancel a submission that is still running.
     */
    private Subscription submitSubscription;

    public static Intent createIntent(Context context, String userid) {
        Intent intent = new Intent(context, CeritifiedPhonemodifyActivity.class);
        intent.putExtra(EXTRA_USER_ID, userid);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.show_activity_ceritified_phone_modify;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        setTitle(R.string.show_phone_modify_title);
        etPhone = $(R.id.show_phone_modify_et_phone);
        etCode = $(R.id.show_phone_modify_et_code);
        btnSend = $(R.id.show_phone_modify_btn_send);
    }

    @Override
    protected void init() {
        // Read in init from getIntent, so it is the userid of the intent that started the screen.
        userid = getIntent().getStringExtra(EXTRA_USER_ID);
        captchaPresenter = new IdentificationPresenter(this);
        subscribeClick(btnSend, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String phone = StringUtils.getInput(etPhone);
                // An invalid number gets only a toast; no captcha is requested and the countdown
                // does not start.
                if (!StringUtils.checkMobile(phone)) {
                    toastShort("请输入正确的手机号码");
                    return;
                }
                captchaPresenter.sendCaptcha(phone);
                // The countdown starts as soon as the request is sent and does not wait for the
                // reply, so the button stays locked for 60 s even if the send fails.
                startCountDown();
            }
        });
        subscribeClick(R.id.show_phone_modify_btn_ok, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String phone = StringUtils.getInput(etPhone);
                String code = StringUtils.getInput(etCode);
                // The number is checked again on submit, because the field may have been edited
                // after the captcha was sent.
                if (!StringUtils.checkMobile(phone)) {
                    toastShort("请输入正确的手机号码");
                } else if (StringUtils.isNull(code)) {
                    toastShort("请输入验证码");
                } else {
                    submit(phone, code);
                }
            }
        });
    }

    /**
     * The send button stays off for 60 s and shows the seconds left.
     */
    private void startCountDown() {
        btnSend.setEnabled(false);
        // Runs for 60 000 ms with a tick each 1 000 ms. The label shows whole seconds left,
        // truncated: 45 300 ms left shows 45.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSend.setText(getString(R.string.show_captcha_countdown, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btnSend.setEnabled(true);
                btnSend.setText(R.string.show_captcha_send);
            }
        }.start();
    }

    private void submit(String phone, String code) {
        // The spinner is hidden by BaseObserver when the request completes or fails.
        showLoadingDialog();
        submitSubscription = new ProfileManager().updateCertifiedPhone(userid, phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Object>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<Object> result) {
                        toastShort("手机号修改成功");
                        // The screen closes only after a reply with code 0; errors leave it open
                        // with the user's input.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captchaPresenter.unsubscribeTasks();
        if (submitSubscription != null) {
            submitSubscription.unsubscribe();
        }
        if (countDownTimer != null) {
            // Stops the timer so its ticks no longer write to the button of a destroyed screen.
            countDownTimer.cancel();
        }
    }
}
