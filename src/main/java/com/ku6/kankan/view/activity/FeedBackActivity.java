/*
 * Lets the user submit feedback text with a contact entry, and keeps an unsent draft in the
 * savefeedback preferences. doBusiness restores the draft into the two fields, and leaving with
 * either field non-empty, by back press or the return icon, asks whether to save it. Submitting
 * checks that both fields are filled, enqueues one Retrofit request per accepted tap and records
 * the call so onDestroy can cancel it. A success response clears the fields and the stored draft.
 */
package com.ku6.kankan.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FeedBackActivity extends BaseActivity {

    EditText edt_phone, edt_feedback;
    Button btn_sure;
    TextView tv_title;
    ImageView iv_returnback;

    /**
     * This activity's own list of in-flight calls; onDestroy cancels and clears every entry.
     */
    private List<Call> NetRequestCallList = new ArrayList<>();

    public FeedBackActivity() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {

        return R.layout.activity_feedback;
    }

    @Override
    public void initView(View view) {
        edt_phone = (EditText) view.findViewById(R.id.edt_phone);
        edt_feedback = (EditText) view.findViewById(R.id.edt_feedback);
        btn_sure = (Button) view.findViewById(R.id.btn_sure);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("反馈");
        iv_returnback = (ImageView) view.findViewById(R.id.iv_returnback);
        // Both clicks go through BaseActivity.onClick, so taps within a second of an accepted one
        // are ignored.
        iv_returnback.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    /**
     * Starts the screen with no extras, and initParms ignores its bundle anyway.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Uses the same file and keys as the save dialog and the success path; a missing key
        // restores an empty field.
        SharedPreferences mSharedPreferences = getSharedPreferences("savefeedback", MODE_PRIVATE);

        edt_feedback.setText("" + mSharedPreferences.getString("feedbackinfo", ""));
        edt_phone.setText("" + mSharedPreferences.getString("feedbackPhone", ""));
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            // The phone field is checked first, so when both are empty only the contact prompt
            // appears.
            if (edt_phone.getText().length() == 0) {
                ToastUtil.ToastMessageT(FeedBackActivity.this, "请输入联系方式");
            } else if (edt_feedback.getText().length() == 0) {
                ToastUtil.ToastMessageT(FeedBackActivity.this, "请输入反馈内容");
            } else {

                // Each accepted tap sends a new request, and the list keeps all of them for
                // cancellation.
                Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().requestFeedBack(edt_phone.getText().toString(), edt_feedback.getText().toString());
                NetRequestCallList.add(call);
                call.enqueue(new retrofit2.Callback<ResponseDateT>() {
                    @Override
                    public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {

                        // Only a code of exactly "200" counts as success. A null body shows
                        // nothing; a network failure shows a message.
                        if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                            // The fields are cleared before the editor reads them, so the stored
                            // draft is overwritten with empty strings.
                            edt_feedback.setText("");
                            edt_phone.setText("");
                            SharedPreferences mSharedPreferences = getSharedPreferences("savefeedback", MODE_PRIVATE);
                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                            editor.putString("feedbackinfo", edt_feedback.getText().toString());
                            editor.putString("feedbackPhone", edt_phone.getText().toString());
                            editor.commit();
                            ToastUtil.ToastMessageT(FeedBackActivity.this, "感谢您的反馈，我们将尽快处理");
                        } else if (response != null && response.body() != null) {
                            // Any other code shows the message the server returned.
                            ToastUtil.ToastMessageT(FeedBackActivity.this, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseDateT> call, Throwable t) {
                        // A call cancelled in onDestroy also ends up here, and this check keeps it
                        // from showing a network error.
                        if (!call.isCanceled()) {
                            ToastUtil.ToastMessageT(FeedBackActivity.this, "网络异常，请稍后重试");
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.iv_returnback) {
            // Closes at once only when both fields are empty; otherwise the save dialog decides.
            if (edt_feedback.getText().toString().length() == 0 && edt_phone.getText().toString().length() == 0) {
                finish();

            } else {
                showSaveDialog();

            }
        }

    }

    private void showSaveDialog() {
        // The left button discards and closes, the middle one is hidden and does nothing, and the
        // right one saves both fields and then closes.
        Dialog alertDialog = new CustomDialog(this).title("提示").setMessage("反馈尚未保存，是否保存！").threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE).threeButtonText("放弃", "", "保存").setOnClickListener(new CustomDialogOnClickListener() {
            @Override
            public void onClickLeft(View view, String contentId) {

                finish();
            }

            @Override
            public void onClickMid(View view, String contentId) {

            }

            @Override
            public void onClickRight(View view, String contentId) {
                SharedPreferences mSharedPreferences = getSharedPreferences("savefeedback", MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString("feedbackinfo", edt_feedback.getText().toString());
                editor.putString("feedbackPhone", edt_phone.getText().toString());
                // commit writes synchronously, so the draft is stored before finish runs.
                editor.commit();
                finish();

            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {

        // Applies the same rule as the return icon, so both ways out share the save prompt.
        if (edt_feedback.getText().toString().length() == 0 && edt_phone.getText().toString().length() == 0) {
            super.onBackPressed();

        } else {
            showSaveDialog();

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

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps pending callbacks from updating the fields of a
        // destroyed screen, and onFailure then sees isCanceled and stays silent.
        for (Call c : NetRequestCallList) {
            c.cancel();
        }
        NetRequestCallList.clear();
        super.onDestroy();
    }
}
