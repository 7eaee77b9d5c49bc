/*
 * Settings screen covering a stored continue-play switch, cache size and clearing, the installed
 * version name with an update check, user info and the user-agreement page. initView binds the
 * views, syncs the checkbox with LocalDataManager and registers this activity as the click
 * listener of each row; widgetClick then branches on the view id. doBusiness fills in the cache
 * size and version name. The update check runs once when the screen opens and again when the
 * version row is tapped, and isClick decides whether the reply opens a dialog or only toggles the
 * new-version marker.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.UpdateVersionEntity;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.DataCleanManager;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.VersionUtil;
import com.ku6.kankan.widget.dialog.CustomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MygnitteSActivity extends BaseActivity {

    private ImageView iv_returnback;
    private TextView tv_cachesize;
    private TextView tv_title;
    private TextView tv_versionname;
    private ImageView iv_versionnew;
    private TextView tv_continueplay_withwifi;
    private RelativeLayout rl_userinfo_manager;
    private RelativeLayout rl_clearcache;
    private RelativeLayout rl_feedback;
    private CheckBox cb_agree_mobilenet;
    private CheckBox cb_agree_contineplay;
    private RelativeLayout rl_versionname;
    private RelativeLayout rl_useragreement;
    /**
     * Shows the update dialog when a tapped check finds a newer version.
     */
    VersionUtil mVersionUtil;
    private String mUserId;
    /**
     * Set before super.onCreate and replaced in requestIsNeedUpdate; the version reply reads it
     * for isNeedUpdate and the update dialog.
     */
    private Context mContext;
    /**
     * Becomes true only when the version row is tapped, and returns to false once a reply shows a dialog. It gates
     * both the update dialog and the "already newest" dialog, so the check run on opening only
     * toggles the new-version marker.
     */
    private boolean isClick = false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    public  static void startActivity(Context activity){
        Intent intent = new Intent(activity, MygnitteSActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before the super call so it already holds this activity for whatever that call
        // runs.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView(View view) {
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_versionname = (TextView)findViewById(R.id.tv_versionname);
        tv_continueplay_withwifi = (TextView)findViewById(R.id.tv_continueplay_withwifi);
        tv_cachesize = (TextView)findViewById(R.id.tv_cachesize);
        iv_returnback = (ImageView)findViewById(R.id.iv_returnback);
        iv_versionnew = (ImageView)findViewById(R.id.iv_versionnew);
        rl_userinfo_manager = (RelativeLayout)findViewById(R.id.rl_userinfo_manager);
        rl_clearcache = (RelativeLayout)findViewById(R.id.rl_clearcache);
        cb_agree_mobilenet = (CheckBox)findViewById(R.id.cb_agree_mobilenet);
        cb_agree_contineplay = (CheckBox)findViewById(R.id.cb_agree_contineplay);
        rl_versionname = (RelativeLayout)findViewById(R.id.rl_versionname);
        rl_useragreement = (RelativeLayout)findViewById(R.id.rl_useragreement);
        mVersionUtil = new VersionUtil(this);
        // The checkbox starts from the stored flag, and the wifi hint is visible only while the
        // box is unchecked.
        cb_agree_contineplay.setChecked(LocalDataManager.getInstance().GetContinuePlay());
        if (cb_agree_contineplay.isChecked()) {
            if (tv_continueplay_withwifi != null) {
                tv_continueplay_withwifi.setVisibility(View.GONE);
            }
        } else {
            if (tv_continueplay_withwifi != null) {
                tv_continueplay_withwifi.setVisibility(View.VISIBLE);
            }
        }
        // The listener is attached after the initial setChecked, so loading the stored value never
        // writes it back.
        cb_agree_contineplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                            @Override
                                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                Ku6Log.e("相似==ischecked==" + isChecked);
                                                                if (isChecked) {
                                                                    LocalDataManager.getInstance().SetContinuePlay(true);
                                                                    if (tv_continueplay_withwifi != null) {
                                                                        tv_continueplay_withwifi.setVisibility(View.GONE);
                                                                    }
                                                                } else {
                                                                    LocalDataManager.getInstance().SetContinuePlay(false);
                                                                    if (tv_continueplay_withwifi != null) {
                                                                        tv_continueplay_withwifi.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                            }
                                                        }
        );
        tv_title.setText("设置");
        iv_returnback.setOnClickListener(this);
        rl_userinfo_manager.setOnClickListener(this);
        rl_clearcache.setOnClickListener(this);
        rl_versionname.setOnClickListener(this);
        rl_useragreement.setOnClickListener(this);
        // Check on opening, with isClick false, so it can only show or hide the marker.
        requestIsNeedUpdate(this, iv_versionnew);
    }
    /**
     * Stores the context the reply callback will use, then starts the check.
     */
    public void requestIsNeedUpdate(Context context, final View view) {
        this.mContext = context;
        requestNormalVersion(context, view);
    }

    void requestNormalVersion(final Context context, final View view) {
        Call<ResponseDateT<UpdateVersionEntity>> call = NetWorkEngine.kanKanDomain().GetUpdateVersion();
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<UpdateVersionEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<UpdateVersionEntity>> call, Response<ResponseDateT<UpdateVersionEntity>> response) {
                // Only a reply with a body is handled. On failure or an empty body the marker
                // keeps its layout visibility.
                if (response.body() != null) {
                     if (VersionUtil.isNeedUpdate(mContext, response.body().getData())) {
                        // Only prompt when the user tapped the version row
                        if (isClick) {
                            isClick = false;
                            mVersionUtil.showUpdateDialog(mContext, response.body().getData());

                        }
                        // The marker is shown whenever an update exists, whether or not a dialog
                        // appeared.
                        view.setVisibility(View.VISIBLE);
                    } else {
                        // Already up to date: hide the marker and, unless the activity is
                        // finishing, offer the up-to-date dialog, which appears only after a tap.
                        if (!((Activity) context).isFinishing()) {
                            view.setVisibility(View.GONE);
                            showIsnewestDialog();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<UpdateVersionEntity>> call, Throwable t) {
            }
        });

    }

    /**
     * Single-button notice with no action on press; clearing isClick means a later automatic check
     * stays silent.
     */
    private void showIsnewestDialog() {
        if (isClick) {
            isClick = false;
            Dialog newestDialog = new CustomDialog(this).title("提示").setMessage("已经是最新版").threeButtonVisiable(View.VISIBLE, View.GONE, View.GONE).threeButtonText("确定", "", "").setOnClickListener(
                    new CustomDialogOnClickListener() {
                        @Override
                        public void onClickLeft(View view, String contentId) {

                        }

                        @Override
                        public void onClickMid(View view, String contentId) {

                        }

                        @Override
                        public void onClickRight(View view, String contentId) {

                        }
                    });
            newestDialog.show();
        }
    }
    @Override
    public void doBusiness(Context mContext) {
        try{
            // Cache size comes from DataCleanManager and the version name from this app's own
            // package info. The outer catch keeps any error here from stopping the screen.
            tv_cachesize.setText(DataCleanManager.getTotalCacheSize(this));
            PackageInfo info = null;
            PackageManager manager = getPackageManager();
            try {
                info = manager.getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            tv_versionname.setText(""+info.versionName);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
        case R.id.rl_userinfo_manager:
            if(LocalDataManager.getInstance().isLogin()){
                UserInfoAcitivity.startActivity(this);
            }else{
                showLoginDialog();
            }
            break;
        case R.id.rl_clearcache:
            // Confirmation dialog. Left (cancel) does nothing. Right clears all cache through the
            // application context, sets the label to "0KB" without measuring again, and shows a
            // toast.
            Dialog clearCacheDialog = new CustomDialog(this).title("提示").setMessage("确定要删除所有缓存吗？").threeButtonVisiable(View.VISIBLE, View.GONE, View.VISIBLE).threeButtonText("取消", "", "确定").setOnClickListener(
                    new CustomDialogOnClickListener() {
                        @Override
                        public void onClickLeft(View view, String contentId) {

                        }

                        @Override
                        public void onClickMid(View view, String contentId) {

                        }

                        @Override
                        public void onClickRight(View view, String contentId) {
                            DataCleanManager.clearAllCache(MygnitteSActivity.this.getApplicationContext());
                            tv_cachesize.setText("0KB");
                            ToastUtil.ToastMessageT(MygnitteSActivity.this, "清除完成");
                        }
                    });
            clearCacheDialog.show();
            break;
            case R.id.rl_versionname:
                Tools.getPhoneFactory();
                // Set before the request so that the reply opens either the update dialog or the
                // up-to-date dialog.
                isClick = true;
                requestIsNeedUpdate(this, iv_versionnew);
            break;
            case R.id.rl_useragreement:
                 try {
                // Opens the agreement page in SimpleWebViewActivity through the "extra_url" extra;
                // any launch error is swallowed.
                Intent intents = new Intent(this, SimpleWebViewActivity.class);
                intents.putExtra("extra_url","https://portal.example/web/license.html");
                startActivity(intents);
                     } catch (Exception e) {

                   }
                break;
            // Back arrow closes the screen.
            case R.id.iv_returnback:
                finish();
                break;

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
}
