/*
 * Runs the login screen, which offers account and password login, QQ login through the UMeng share
 * SDK, and links to the register and forgot-password screens. On the password path, onClick checks
 * the input and the agreement box, then RequestToken stores a token in mToken. RequestKu6Login
 * sends the credentials with that token, records the login, and then either calls
 * RequestKu6ShowLogin or opens BindPhoneActivity. On the QQ path, doOauthVerify reports to
 * umAuthListener, which keeps openId, accessToken and expires_in in fields. getUserInfoListener
 * then stores the token through QQAccessTokenKeeper, and requestLogin("2") reads it back for the
 * third-party login. onActivityResult has to pass results on to mShareAPI, and onResume closes the
 * screen once a login is recorded.
 */
package com.ku6.ku2016.ui.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.ku6.ku2016.entity.LoginEntity;
import com.ku6.ku2016.entity.QQOauth2AccessToken;
import com.ku6.ku2016.entity.QQSaveUserinfoEntity;
import com.ku6.ku2016.entity.QQUserinfoEntity;
import com.ku6.ku2016.entity.TokenEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.QQAccessTokenKeeper;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.norvero.show.ui.data.bean.LoginInfoEntity;
import com.norvero.show.ui.domain.LocalDataManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseAppCompatActivity {

    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.tv_tittle)
    TextView tvTittle;
    @Bind(R.id.edt_phonecode)
    EditText edtPhonecode;
    @Bind(R.id.tv_password_wrong)
    TextView tvPasswordWrong;
    @Bind(R.id.iv_tanhao2)
    ImageView ivTanhao2;
    @Bind(R.id.btn_forgetpassword)
    Button btnFogetPassword;
    @Bind(R.id.edt_password)
    EditText edtPassword;

    /**
     * Holds the activity itself, which is why QQLogin and getUserInfo can cast it to Activity.
     */
    Context mContext = this;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.btn_login)
    Button btnLogin;
    Button btnSure;
    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.ll_weibo)
    LinearLayout llWeibo;
    @Bind(R.id.ll_qq)
    LinearLayout llQq;

    private String token = null;
    /**
     * openId, accessToken and expires_in stay null until umAuthListener.onComplete fills them from
     * the authorization map. getUserInfoListener then passes them to
     * QQOauth2AccessToken.parseAccessToken.
     */
    private String openId = null;
    private String accessToken = null;
    private String expires_in = null;

    private UMShareAPI mShareAPI = null;
    /**
     * Set only in RequestToken's successful response and read by RequestKu6Login, so it is valid
     * only within that chain.
     */
    private String mToken;
    private String mPhoneNum;

    private final int BINDNOCODE = 2000;
    private final int BINDWITHCODE = 1000;

    /**
     * This single slot is read when the ThirdLogin response arrives, not when requestLogin is
     * called. A callback set right after requestLogin therefore still applies, as long as the
     * response is delivered afterwards.
     */
    private LoginExitCallBack mLoginExitCallBack;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void startActivity(Context from) {
        Intent intt = new Intent(from, LoginActivity.class);
        from.startActivity(intt);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the fields bound before super.onCreate, so any setup the base
        // class triggers from there can already use the bound views.
        setContentView(R.layout.activity_loginpage);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The share API is got on every start. Only a fresh start with no saved state sets the
        // title and pre-checks the agreement box.
        mShareAPI = UMShareAPI.get(mContext);
        if (savedInstanceState == null) {
            tvTittle.setText("登录");
            initEdT();
            cbAgreement.setChecked(true);
        }
    }

    private void initEdT() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A view id that has no case below does nothing when clicked.
     */
    @OnClick({R.id.btn_forgetpassword, R.id.btn_register, R.id.btn_login, R.id.ll_weibo, R.id.ll_qq, R.id.iv_return})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forgetpassword:
                // Opening the forgot-password screen closes this one, while register keeps it on
                // the back stack, so pressing back from register returns here.
                ForgetPassWordActivity.startActivity(mContext);
                LoginActivity.this.finish();
                break;
            case R.id.btn_register:
                RegisterActivity.startActivity(mContext);
                break;
            case R.id.btn_login:
                // Both fields are checked after trimming, so a value made only of spaces counts as
                // empty. The password is still sent as typed in RequestKu6Login.
                if (Tools.isEmptyString(edtPhonecode.getText().toString().trim())) {
                    ToastUtil.ToastMessage(mContext, "账号不能为空");
                    return;
                }
                if (Tools.isEmptyString(edtPassword.getText().toString().trim())) {
                    ToastUtil.ToastMessage(mContext, "密码不能为空");
                    return;
                }
                // With the box unchecked the user only sees a message, and no request is made.
                if (!cbAgreement.isChecked()) {
                    ToastUtil.ToastMessage(mContext, "请确认同意协议");
                } else {
                    RequestToken();
                }
                break;
            case R.id.ll_qq:
                QQLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_return:
                LoginActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a return from another screen, such as phone binding, after RequestKu6Login or
        // requestLogin has already recorded a login: the login screen then closes itself.
        if (Ku6SharedPreference.isLogin(this)) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void RequestToken() {
        // Starts the password chain. A non-null body whose status equals "1" stores the token and
        // moves on to RequestKu6Login. A null body ends the chain with no message.
        NetWorkEngine.toGetResigterLoginInfo().GetLoginToken("2", "YOUR_APP_KEY").enqueue(new Callback<TokenEntity>() {
            @Override
            public void onResponse(Call<TokenEntity> call, Response<TokenEntity> response) {
                if (response.body() != null) {
                    if (response.body().getStatus().equals("1") || response.body().getStatus() == "1") {
                        mToken = response.body().getToken();
                        RequestKu6Login();
                    } else {
                        ToastUtil.ToastMessage(LoginActivity.this, "Token获取状态不正确");
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenEntity> call, Throwable t) {
                ToastUtil.ToastMessage(LoginActivity.this, "Token获取失败");
            }
        });
    }

    private void RequestKu6Login() {
        // The account is trimmed but the password is sent exactly as typed.
        NetWorkEngine.toGetResigterLoginInfo().Ku6Login(mToken, edtPhonecode.getText().toString().trim()
                , edtPassword.getText().toString())
                .enqueue(new Callback<LoginEntity>() {
                    @Override
                    public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                        Ku6Log.e("response==" + response.raw());
                        Ku6Log.e("response=message=" + response.message());
                        if (response.body() == null) {
                            return;
                        }
                        Ku6Log.e("response=getStatus=" + response.body().getStatus());
                        // The login is saved before the bind status is checked. So even when the
                        // phone-binding screen opens, onResume later finds a recorded login and
                        // closes this screen.
                        if (response.body().getStatus() == 1) {
                            Ku6SharedPreference.setLogin(mContext, true, true, response.body());
                            // A bind status of "1" goes on to RequestKu6ShowLogin and "2" opens
                            // binding without a code. Any other value stops after the login has
                            // been saved.
                            if (response.body().getBindPhoneStatus().equals("1")) {
                                RequestKu6ShowLogin();
                            } else if (response.body().getBindPhoneStatus().equals("2")) {
                                BindPhoneActivity.startActivity(mContext, BindPhoneActivity.BINDPHONENOCODE);
                            }
                        } else {
                            ToastUtil.ToastMessage(mContext, response.body().getMsgInfo());
                        }

                    }

                    @Override
                    public void onFailure(Call<LoginEntity> call, Throwable t) {
                        ToastUtil.ToastMessage(mContext, "登录失败");

                    }
                });
    }

    private void RequestKu6ShowLogin() {
        // Takes no arguments and is reached from both login paths when the bind status is "1". A
        // message of "ok" saves the returned data through LocalDataManager and closes the screen,
        // and any other message is shown to the user.
        NetWorkEngine.toGetShowku6LoginInfo().Ku6ShowLogin().enqueue(new Callback<LoginInfoEntity>() {
            @Override
            public void onResponse(Call<LoginInfoEntity> call, Response<LoginInfoEntity> response) {
                if (response.body() == null) {
                    return;
                }
                Ku6Log.e("response=getStatus=" + response.body().getMsg());
                if (response.body().getMsg().equals("ok")) {
                    LocalDataManager.getInstance().saveLoginInfo(response.body().getData());
                    ToastUtil.ToastMessage(mContext, "tv登录成功");
                    finish();
                } else {
                    ToastUtil.ToastMessage(mContext, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<LoginInfoEntity> call, Throwable t) {
                ToastUtil.ToastMessage(mContext, "tv登录失败");

            }
        });
    }


    /**
     * Does nothing when mShareAPI has not been set yet. Otherwise the SDK reports the outcome to
     * umAuthListener through the result passed on in onActivityResult.
     */
    private void QQLogin(SHARE_MEDIA shareMedia) {
        Ku6Log.e("lxtest", "QQuid==0");
        if (mShareAPI != null) {
            mShareAPI.doOauthVerify((Activity) mContext, shareMedia, umAuthListener);
        }
        Ku6Log.e("lxtest", "QQuid==5");
    }

    /**
     * Receives the outcome of the QQ authorization. Only a completed authorization with a uid goes
     * on to fetch the user's profile.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext.getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
            Ku6Log.e("lxtest", "QQuid==2");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();
            Ku6Log.e("lxtest", "QQuid==1");
            // The three token fields are overwritten before the uid is checked. For example, an
            // empty uid shows the failure message but leaves openId and the rest holding the new
            // values.
            String uid = data.get("uid");
            openId = data.get("openid");
            accessToken = data.get("access_token");
            expires_in = data.get("expires_in");
            Ku6Log.e("lxtest", "QQuid==" + uid + "/nopenId==" + openId
                    + "/nexpires_in==" + expires_in);
            if (uid != null && !uid.equals("")) {
                getUserInfo(platform);
                Toast.makeText(mContext.getApplicationContext(), "授权成功，正在获取用户信息", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext.getApplicationContext(), "授权错误", Toast.LENGTH_SHORT).show();
            Ku6Log.e("lxtest", "QQuid==3");
        }
    };

    /**
     * 第一次授权成功之后 要去获取用户的一些信息 就需要用到这个方法咯
     */
    protected void getUserInfo(SHARE_MEDIA share_media) {
        // Asks the SDK for the profile of the platform that was just authorized, and the answer
        // goes to getUserInfoListener.
        mShareAPI.getPlatformInfo((Activity) mContext, share_media, getUserInfoListener);
    }

    UMAuthListener getUserInfoListener = new UMAuthListener() {
        @Override
        public void onError(SHARE_MEDIA platform, int platform_type, Throwable t) {
            Ku6Log.e("lxtest", "QQuid==onError");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int platform_type,
                               Map<String, String> data) {
            Ku6Log.e("lxtext", "SHARE_MEDIA==" + platform + "status==" + platform_type);
            // Only the logging depends on this check. The platform branch below runs even when the
            // status is not 200 or data is null.
            if (platform_type == 200 && data != null) {
                StringBuilder sb = new StringBuilder();
                Set<String> keys = data.keySet();
                for (String key : keys) {
                    sb.append(key + "\r\n");
                }
                Ku6Log.e("TestData", sb.toString());
            } else {
                Ku6Log.e("TestData", "发生错误：" + platform_type);
            }
            Ku6Log.e("lqp", "2222222222222222222222222222222");
            if (platform == SHARE_MEDIA.QQ) {
                Ku6Log.e("lqp", "333333333333333333333333333333333");
                // Store the QQ token so the third-party login request can read it back
                QQOauth2AccessToken qqAccessToken = QQOauth2AccessToken.parseAccessToken(data, openId, accessToken, expires_in);
                // Must run before requestLogin("2"), which reads the token back from the same
                // store.
                QQAccessTokenKeeper.writeAccessToken(mContext, qqAccessToken);
                requestLogin("2");
                setLoginCallBack(new LoginExitCallBack() {
                    @Override
                    public void callBack(boolean isSuccess) {
                        if (isSuccess) {
                            Ku6Log.e("lqp", "4444444444444444444444444444444444");
                        }
                    }
                });
            } else if (platform == SHARE_MEDIA.SINA) {
                requestLogin("1");
                setLoginCallBack(new LoginExitCallBack() {
                    @Override
                    public void callBack(boolean isSuccess) {
                        if (isSuccess) {
                            Ku6Log.e("lqp", "555");
                        }
                    }
                });
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int platform_type) {
            Ku6Log.e("lxtest", "QQuid==onCancel");
        }
    };

    /**
     * Called with true only after a ThirdLogin response with a non-null body.
     */
    public interface LoginExitCallBack {
        void callBack(boolean isSuccess);
    }

    /**
     * Type "2" reads the stored QQ token and, if there is one, sends the third-party login. Any
     * other type, and a missing stored token, does nothing.
     */
    public void requestLogin(String type) {
        if ("1".equals(type)) {
            // Sina login is not handled here
        } else if ("2".equals(type)) {
            QQOauth2AccessToken qqloginresult = QQAccessTokenKeeper.readAccessToken(mContext);
            if (qqloginresult != null) {
                NetWorkEngine.toGetThirdLoginInfo(mContext).ThirdLogin("3", qqloginresult.getToken(), qqloginresult.getOpenid(),
                        qqloginresult.getExpires_in(), qqloginresult.getScreenName()).enqueue(new Callback<QQUserinfoEntity>() {
                    @Override
                    public void onResponse(Call<QQUserinfoEntity> call, Response<QQUserinfoEntity> response) {
                        Ku6Log.e("ThirdLogin==call" + call.request().toString());
                        Ku6Log.e("ThirdLogin==" + response.raw());

                        if (response.body() != null && !response.body().equals("")) {
                            LoginEntity qqUserEntity = new LoginEntity();
                            // Appending "" turns the returned uid into the String that LoginEntity
                            // expects.
                            qqUserEntity.setUid(response.body().getData().getUid() + "");
                            qqUserEntity.setNick(response.body().getData().getNick());
                            qqUserEntity.setIcon(response.body().getData().getIcon());
                            qqUserEntity.setBindPhoneStatus(response.body().getData().getBindPhoneStatus());
                            // As on the password path, the login is recorded before the bind
                            // status is looked at.
                            Ku6SharedPreference.setLogin(mContext, true, true, qqUserEntity);

                            // On this path "1" goes on to RequestKu6ShowLogin and "3" opens
                            // binding with a code. The callback, the toast and the save-info
                            // request below run whatever the status is.
                            if (response.body().getData().getBindPhoneStatus().equals("1")) {
                                RequestKu6ShowLogin();
                            } else if (response.body().getData().getBindPhoneStatus().equals("3")) {
                                BindPhoneActivity.startActivity(mContext, BindPhoneActivity.BINDPHONEWITHCODE);
                            }
                            if (mLoginExitCallBack != null) {
                                mLoginExitCallBack.callBack(true);
                            }
                            Toast.makeText(mContext, "获取用户信息成功", Toast.LENGTH_SHORT).show();
                            requestSaveThirdUserInfo(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<QQUserinfoEntity> call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * Sends the third-party uid and nickname. Only an error code equal to "50002" shows a message,
     * and any other outcome is just logged.
     */
    private void requestSaveThirdUserInfo(QQUserinfoEntity body) {
        NetWorkEngine.toGetThirdLoginInfo(mContext).ThirdLoginSaveInfo(body.getData().getUid()+"", body.getData().getNick())
                .enqueue(new Callback<QQSaveUserinfoEntity>() {
                    @Override
                    public void onResponse(Call<QQSaveUserinfoEntity> call, Response<QQSaveUserinfoEntity> response) {
                        Ku6Log.e("response=QQ登录获取=" + response.raw());
                        if (response.body() == null) {
                            return;
                        }
                        Ku6Log.e("response=QQ登录获取=" + response.body().getMeta().getErr());
                        if(response.body().getMeta().getErr().equals("50002")){
                            ToastUtil.ToastMessage(mContext, "保存用户信息成功");

                        }

                    }

                    @Override
                    public void onFailure(Call<QQSaveUserinfoEntity> call, Throwable t) {
                        Ku6Log.e("response=QQ登录_onFailure=" + t.getMessage());

                    }
                });

    }


    /**
     * Replaces any callback set earlier, because there is only one slot.
     */
    public void setLoginCallBack(LoginExitCallBack loginExitCallBack) {
        mLoginExitCallBack = loginExitCallBack;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Ku6Log.e("第三方登录_onActivityResult_前"+resultCode);
        // Passes the activity result on to the UMeng SDK, which is how the QQ authorization result
        // reaches umAuthListener and getUserInfoListener. mShareAPI is set in initAllMembersView.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        Ku6Log.e("第三方登录_onActivityResult_后");
    }

}
