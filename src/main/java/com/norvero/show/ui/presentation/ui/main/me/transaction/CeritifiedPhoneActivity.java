/*
 * Collects a name, an ID card number and an SMS code, then submits them for the user id passed
 * through createIntent. init builds an AttestationPresenter bound to this activity and wires three
 * throttled clicks: the about link opens an info dialog, the send button requests a code and
 * starts a 60 second countdown, and the OK button validates the inputs before showing a spinner
 * and submitting. The Attestation callbacks showLoadingComplete and getSuccess close that spinner,
 * and a response code of 0 moves on to CeritifiedPhonemodifyActivity. onDestroy unsubscribes the
 * presenter's tasks and cancels any running countdown.
 */
package com.norvero.show.ui.presentation.ui.main.me.transaction;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ku6.client.ui.R;
import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.presentation.ui.base.BaseActivity;
import com.norvero.show.ui.presentation.ui.widget.AttestationDialog;
import com.norvero.show.ui.util.MD5;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class CeritifiedPhoneActivity extends BaseActivity implements Attestation {

    private static final String EXTRA_USER_ID = "userid";

    private EditText et_name;
    private EditText et_card;
    private EditText et_code;
    private Button btn_ok;
    private Button bt_send;
    /**
     * name, card and code are written by the OK button's filter and read by its subscriber right
     * after, so they always hold the text from the latest accepted click.
     */
    private String name = null;
    private String code = null;
    private String card = null;
    private ProgressDialog mProgressDialog;
    private String userid;

    private AttestationPresenter presenter;
    private CountDownTimer countDownTimer;
    private TextView tv_about;

    public static Intent createIntent(Context context, String userid) {
        Intent intent = new Intent(context, CeritifiedPhoneActivity.class);
        intent.putExtra(EXTRA_USER_ID, userid);
        return intent;
    }

    @Override
    protected void parseIntentData(Intent intent, boolean isFromNewIntent) {
        super.parseIntentData(intent, isFromNewIntent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ceritifiedphone_activity;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        et_name = $(R.id.et_name);
        et_card = $(R.id.et_card);
        et_code = $(R.id.et_code);
        btn_ok = $(R.id.btn_ok);
        bt_send = $(R.id.bt_send);
        tv_about = $(R.id.tv_about);
    }

    @Override
    protected void init() {
        // Read in init rather than findViews; both the code request and the submission send this
        // id, so it is null if the screen was not started through createIntent.
        userid = getIntent().getStringExtra(EXTRA_USER_ID);
        presenter = new AttestationPresenter(this);
        RxView.clicks(tv_about)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showFinishConfirmDialog();
                    }
                });

        RxView.clicks(btn_ok)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        name = et_name.getText().toString();
                        card = et_card.getText().toString();
                        code = et_code.getText().toString();

                        if (name == null || "".equals(name)) {
                            toastShort("请输入姓名");
                            return false;
                        }
                        if (card == null || "".equals(card)) {
                            toastShort("请输入身份证");
                            return false;
                        }
                        if (code == null || "".equals(code)) {
                            toastShort("请输入验证码");
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // The spinner is shown before the request so showLoadingComplete or
                        // getSuccess has a dialog to dismiss when the presenter answers.
                        showProgressDialog();
                        presenter.getattestationsubmit(userid, name, card, code);


                    }
                });
        RxView.clicks(bt_send)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {


                        // The code request is sent before the countdown starts, and the countdown
                        // starts whatever the request's outcome.
                        presenter.getcode(userid);


                        // 60000 ms total with 1000 ms ticks; the button is disabled on every tick
                        // and re-enabled only in onFinish.
                        countDownTimer = new CountDownTimer(60000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                bt_send.setEnabled(false);
                                Drawable d1 = getBaseContext().getResources().getDrawable(R.drawable.btn_sms_pin_nol);
                                bt_send.setBackgroundDrawable(d1);

                                // Remaining milliseconds become whole seconds, e.g. 59000 / 1000 =
                                // 59, which fills the countdown string resource.
                                bt_send.setText(getString(R.string.login_captcha_countdown, millisUntilFinished / 1000));
                            }

                            @Override
                            public void onFinish() {

                                Drawable d2 = getBaseContext().getResources().getDrawable(R.drawable.btn_sms_pin);
                                bt_send.setBackgroundDrawable(d2);
                                bt_send.setEnabled(true);
                                bt_send.setText(R.string.login_captcha_get);
                                // Clearing the field tells onDestroy there is no running timer
                                // left to cancel.
                                countDownTimer = null;
                            }
                        }.start();


                    }
                });


    }

    /**
     * Concatenates userid, openid, num, code and the key in that order and hashes the result with
     * MD5.md5; argument order changes the signature.
     */
    public String MD5(String openid, String num, String code, String userid) {

        String key = "YOUR_API_SECRET";

        String sign = MD5.md5(userid + openid + num + code + key);
        Log.e("md5", sign + "");

        return sign;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops presenter results from reaching this activity after it is destroyed.
        presenter.unsubscribeTasks();
        // Cancelling prevents onTick or onFinish from touching bt_send after the views are gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void getattestationinfo(CeritifiedreviseBean ceritifiedrevisebean) {

    }

    @Override
    public void showLoadingComplete() {
        super.showLoadingComplete();
        // The isFinishing check skips the dismiss while the activity is being torn down.
        if (mProgressDialog != null && mProgressDialog.isShowing() && !CeritifiedPhoneActivity.this.isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void getSuccess(BaseResponse<Object> baseResponse) {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // Only code 0 advances to the modify screen and finishes this one; any other code leaves
        // the form in place with its entered values.
        if (baseResponse.getCode() == 0) {
            startActivity(CeritifiedPhonemodifyActivity.createIntent(this, userid));
            finish();
        }


    }

    /**
     * 确认对话框
     */
    public void showFinishConfirmDialog() {
        // The dialog shows the attestation_notyanzheng text, and its commit button only dismisses
        // it.
        final AttestationDialog messageDialog = new AttestationDialog(this);
        messageDialog.setContent(R.string.attestation_notyanzheng);
        messageDialog.setMessageDialogListener(new AttestationDialog.MessageDialogListener() {
            @Override
            public void onCommitClick(AttestationDialog dialog) {
                dialog.dismiss();

            }
        });
        messageDialog.show();
    }

    private void showProgressDialog() {

        // One ProgressDialog is created lazily and reused, so repeated submissions reconfigure and
        // reshow the same instance.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }

        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("认证提交中...");
        mProgressDialog.setIcon(android.R.drawable.btn_star);
        mProgressDialog.setIndeterminate(false);
        // Cancelable lets the user close the spinner with back; the submission keeps running and
        // getSuccess still handles its result.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }
}
