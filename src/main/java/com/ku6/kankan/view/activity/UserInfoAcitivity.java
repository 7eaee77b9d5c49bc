/*
 * Shows the signed-in user's avatar, nickname and signature, and routes taps to the editing
 * screens or to logging out. The data is reloaded from LocalDataManager on every resume, so
 * changes saved by the edit screens appear on return without extra wiring. Logging out clears the
 * stored login, posts the string event "logout" on EventBus and closes the screen. A missing login
 * on resume also closes the screen.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号信息: 头像, 昵称, 签名, 修改昵称和签名, 退出登录
 */
public class UserInfoAcitivity extends BaseActivity {

    /**
     * 修改昵称失败时 MyChangeNickActivity 返回的结果码, 收到后重新打开修改昵称
     */
    public static int nickerror = 2048;

    /**
     * Compared in onActivityResult; the nickname editor is reopened only when this request code
     * comes back together with nickerror.
     */
    private static final int REQUEST_NICK = 997;

    private ImageView iv_usericon;
    private TextView tv_username;
    private TextView tv_speak_content;

    /**
     * Starts the screen with no extras, because all shown data comes from the stored login.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UserInfoAcitivity.class));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_title)).setText("账号信息");
        iv_usericon = (ImageView) findViewById(R.id.iv_usericon);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_speak_content = (TextView) findViewById(R.id.tv_speak_content);
        ImageView iv_returnback = (ImageView) findViewById(R.id.iv_returnback);
        iv_returnback.setImageResource(R.drawable.video_icon_back_b);
        iv_returnback.setOnClickListener(this);
        findViewById(R.id.rl_change_nick).setOnClickListener(this);
        findViewById(R.id.rl_change_sign).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so edits made in the child screens show when the user
        // returns.
        LoginEntity login = LocalDataManager.getInstance().getLoginInfo();
        if (login == null) {
            // With no stored login there is nothing to show, so the screen closes, and the return
            // keeps the null login from being read.
            finish();
            return;
        }
        GlideUtils.LoadCircleImageSlick(this, login.getIcon(), iv_usericon);
        tv_username.setText(login.getNick());
        // An empty signature is replaced by a placeholder string resource.
        tv_speak_content.setText(Tools.isEmptyString(login.getSign()) ? getString(R.string.whensignisnull) : login.getSign());
    }

    @Override
    public void widgetClick(View v) {
        // Fetched before the switch, and the edit cases pass "" when no login is stored.
        LoginEntity login = LocalDataManager.getInstance().getLoginInfo();
        switch (v.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
            case R.id.rl_change_nick:
                MyChangeNickActivity.startActivityForResult(this, login == null ? "" : login.getNick());
                break;
            case R.id.rl_change_sign:
                MyChangeSignActivity.startActivityForResult(this, login == null ? "" : login.getSign());
                break;
            case R.id.btn_logout:
                LocalDataManager.getInstance().clearLoginInfo();
                // The login is cleared before this post, so any subscriber that reads
                // LocalDataManager on this event finds it empty.
                EventBus.getDefault().post("logout");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With the values shown, a result of 2048 for request 997 reopens the editor with the
        // currently stored nickname, so the user can try again.
        if (requestCode == REQUEST_NICK && resultCode == nickerror) {
            LoginEntity login = LocalDataManager.getInstance().getLoginInfo();
            MyChangeNickActivity.startActivityForResult(this, login == null ? "" : login.getNick());
        }
    }
}
