/*
 * Lets a user set a new password after phone verification, using the code passed in the
 * "phoneVerCode" extra. onCreate inflates and binds the views before the base class's setup, and
 * initAllMembersView stores the code and styles the title and link. onClick routes the back arrow,
 * the underlined email-recovery link and the confirm button. The button checks both fields in a
 * fixed order and only then calls requestFindPassWord, whose server reply decides whether the
 * screen hands over to login.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.WebPage;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetChangePassActivity extends BaseAppCompatActivity {


    @Bind(R.id.category_back)
    ImageView categoryBack;
    @Bind(R.id.videodetail_title)
    TextView videodetailTitle;
    @Bind(R.id.tv_sub)
    TextView tvSub;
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
    /**
     * Set to this activity in onCreate; the toasts in onClick and in the request callbacks use it.
     */
    private Context mContext;
    /**
     * Stays null when the extra is absent, and is then sent as null in the request.
     */
    private String mPhoneCode;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Bind(R.id.btn_sure)
    Button btnSure;



    /**
     * phone_verCode becomes the extra that initAllMembersView reads into mPhoneCode.
     */
    public static void startActivity(Context activity, String phone_verCode) {
        Intent intent = new Intent(activity, ForgetChangePassActivity.class);
        intent.putExtra("phoneVerCode", phone_verCode);
        activity.startActivity(intent);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_changepassword);
        // mContext and the bound views are ready before super.onCreate runs the base class's
        // setup.
        mContext = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("phoneVerCode") != null) {
            mPhoneCode = getIntent().getStringExtra("phoneVerCode");
        }
        // The title and link styling run only on first creation, not when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            videodetailTitle.setText("重置密码");
            tvSub.setLinkTextColor(ContextCompat.getColor(this, R.color.blue));
            tvSub.getPaint().setAntiAlias(true);//抗锯齿
            tvSub.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSub.setText("邮箱找回");

        }
    }

    /**
     * Enables or disables the confirm button through its clickable flag and shows the state with a
     * yellow or gray background.
     */
    private void setButtonStatus(boolean enable) {
        if (enable) {
            btnSure.setClickable(true);
            btnSure.setBackgroundColor(getResources().getColor(R.color.md_yellow_300));
        } else {
            btnSure.setClickable(false);
            btnSure.setBackgroundColor(getResources().getColor(R.color.gray_989898));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick({R.id.btn_sure, R.id.category_back, R.id.tv_sub})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.category_back:
                finish();
                break;
            case R.id.btn_sure:
                Ku6Log.e("修改");


                // Checks stop at the first problem: empty password, then empty confirmation, then
                // length, then match, so each tap reports one problem.
                if (Tools.isEmptyString(edtPassword.getText().toString())) {
                    //密码为空
                    Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (Tools.isEmptyString(edtConfirmpassword.getText().toString())) {
                    //确认密码为空
                    Toast.makeText(mContext, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    Ku6Log.e("密码不空");
                    // Length is measured on the trimmed text, 6 to 16 characters inclusive. For
                    // example, 5 characters fail and 6 pass. The request below sends the trimmed
                    // text.
                    if (edtPassword.getText().toString().trim().length() >= 6 && edtPassword.getText().toString().trim().length() <= 16) {
                        Ku6Log.e("密码不空3");
                        // The match compares the untrimmed texts, so "abc123 " and "abc123" count
                        // as different even though both pass the length check.
                        if (!edtConfirmpassword.getText().toString().equals(edtPassword.getText().toString())) {
                            ivTanhao3.setVisibility(View.VISIBLE);
                            Ku6Log.e("密码不空4");
                            tvPasswordComfirmWorng.setVisibility(View.VISIBLE);
                        } else {

                            //密码设置6-16位,确认密码和密码相同
                            Ku6Log.e("密码不空5");
                            requestFindPassWord();
                        }
                    } else {
                        //密码不是6-16位
                        ivTanhao2.setVisibility(View.VISIBLE);
                        // A password of, for example, 5 or 17 trimmed characters shows the length
                        // warning beside the password field, and nothing is sent.
                        Ku6Log.e("密码不空2");
                        tvPasswordWrong.setVisibility(View.VISIBLE);
                    }

                }

                break;

            case R.id.tv_sub:
                // Opens the WebPage entry for FORGETPASSWORD as a second recovery route.
                JumpToForgetWeb();

                break;

        }
    }

    private void requestFindPassWord() {

        // Sends the stored code with the trimmed password and confirmation. The reply arrives
        // asynchronously in the callbacks below.
        NetWorkEngine.toGetResigterLoginInfo().GetChangePassword(mPhoneCode, edtPassword.getText().toString().trim(), edtConfirmpassword.getText().toString().trim()).enqueue(new Callback<MsgInfo_StatusEntity>() {
            @Override
            public void onResponse(Call<MsgInfo_StatusEntity> call, Response<MsgInfo_StatusEntity> response) {
                // Only status "1" opens login. Another status, such as an expired code, shows the
                // server's message; a reply without a body, like a network failure, shows a toast.
                // Both leave the form in place.
                Ku6Log.e("GetChangePassword.raw()==" + response.raw());
                if (response.body() == null || !"1".equals(response.body().getStatus())) {
                    Toast.makeText(mContext, response.body() == null ? "网络异常，请稍后重试" : response.body().getMsgInfo(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Login is opened before finish, so the user lands on the login screen once this
                // one closes.
                LoginActivity.startActivity(ForgetChangePassActivity.this);
                ForgetChangePassActivity.this.finish();
            }

            @Override
            public void onFailure(Call<MsgInfo_StatusEntity> call, Throwable t) {
                // Covers transport errors where no response arrives; the form is left as it was.
                Toast.makeText(mContext, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void JumpToForgetWeb() {
        WebPage.startActivity(this, WebPage.FORGETPASSWORD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The paired MobclickAgent resume and pause calls tell the analytics library when this
        // screen is shown.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
