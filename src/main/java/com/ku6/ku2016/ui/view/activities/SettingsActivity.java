/*
 * Settings screen: it shows the login state, the mobile-data playback flag, the cache size and the
 * app version, and it opens agreement, about and feedback pages. Tapping the version row asks the
 * server for update info and may show an update dialog. Accepting the update starts a background
 * download that posts percentages to completeHandler. The handler updates a notification with id
 * 100 and, at completion, installs the APK only if its signatures match the running app. The
 * notification fields and fileInstall are set in downLoadNewApk before the thread starts, and the
 * handler reads them later.
 */
package com.ku6.ku2016.ui.view.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.UpdateVersionEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.WebPage;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.norvero.show.ui.domain.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置页面
 */
public class SettingsActivity extends BaseAppCompatActivity {

    /**
     * Each field below is filled by the generated view binder and is null after unbind.
     */
    @Bind(R.id.category_back)
    ImageView categoryBack;
    @Bind(R.id.videodetail_title)
    TextView videodetailTitle;
    @Bind(R.id.tv_sub)
    TextView tvSub;
    @Bind(R.id.cb_agree_mobilenet)
    CheckBox cbAgreeMobilenet;
    @Bind(R.id.ib_jumptoaboutku6)
    ImageButton ibJumptoaboutku6;
    @Bind(R.id.rl_aboutku6)
    RelativeLayout rlAboutku6;
    @Bind(R.id.ib_jumptoagreement)
    ImageButton ibJumptoagreement;
    @Bind(R.id.rl_agreement)
    RelativeLayout rlAgreement;
    @Bind(R.id.rl_clearcache)
    RelativeLayout rlClearcache;
    @Bind(R.id.rl_versionname)
    RelativeLayout rlVersionname;
    @Bind(R.id.tv_versionname)
    TextView tvVersionname;
    @Bind(R.id.tv_cachesize)
    TextView tv_cachesize;
    @Bind(R.id.ib_loginout)
    ImageButton ibLoginout;
    @Bind(R.id.rl_liveagreement)
    RelativeLayout rlLiveagreement;
    @Bind(R.id.rl_useragreement)
    RelativeLayout rlUseragreement;
    @Bind(R.id.rl_feedback)
    RelativeLayout rlFeedback;


    /**
     * Built on the first update prompt and reused afterwards.
     */
    private AlertDialog UpdateVersionDialog = null;


    /**
     * Convenience launcher that starts this screen from the given context.
     */
    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate runs. initAllMembersView
        // reads the bound fields, so they must be set by the time it is called.
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Runs on every creation, including recreation with saved state.
        {
            //初始化代码
            tvSub.setVisibility(View.GONE);
            // The logout button is shown only while the preferences report a logged-in user.
            if (!Ku6SharedPreference.isLogin(this))
                ibLoginout.setVisibility(View.GONE);
            else
                ibLoginout.setVisibility(View.VISIBLE);
            videodetailTitle.setText("设置");

            // Sets the checkbox from the shared static flag before the listener is attached, so
            // this initial setChecked does not trigger the listener below.
            cbAgreeMobilenet.setChecked(Constant.isPlayWith4G);

            Ku6Log.e("this.getCacheDir()==" + getCacheDir());
            //计算缓存的大小
            try {
                // The size shown is that of the app's databases directory, not of getCacheDir().
                // Any exception is only printed, and the label keeps its layout text.
                tv_cachesize.setText(Tools.getCacheSize(new File("/data/data/" + getPackageName() + "/databases")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            //设置版本名字⑤PackageManager类来获得版本信息
            PackageInfo info = null;
            PackageManager manager = this.getPackageManager();
            try {
                info = manager.getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Shows the version with a "v" prefix; for example, versionName 3.2 is shown as
            // "v3.2".
            tvVersionname.setText("v" + info.versionName);

            // Writes the checkbox state straight into the static Constant.isPlayWith4G, so the
            // setting is global.
            cbAgreeMobilenet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        Constant.isPlayWith4G = true;
                    else
                        Constant.isPlayWith4G = false;
                }
            });
        }
    }

    @Override
    public void initWidget() {

    }

    @OnClick({R.id.rl_aboutku6, R.id.rl_agreement, R.id.rl_liveagreement, R.id.rl_useragreement, R.id.rl_feedback, R.id.rl_versionname, R.id.rl_clearcache, R.id.ib_loginout, R.id.category_back})
    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped view. Ids not listed here fall to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.category_back://返回
                finish();
                break;

            case R.id.rl_aboutku6://关于酷6
                WebPage.startActivity(this, WebPage.About);
                break;
            case R.id.rl_agreement://服务协议
                WebPage.startActivity(this, WebPage.LICENSE);
                break;
            case R.id.rl_liveagreement://直播协议
                WebPage.startActivity(this, WebPage.LIVE_LICENSE);
                break;
            case R.id.rl_useragreement://用户协议
                WebPage.startActivity(this, WebPage.USER_LICENSE);
                break;
            case R.id.rl_feedback://反馈
                FeedBackPage.startActivity(this);
                break;

            case R.id.rl_versionname://版本名字
                requestNeedUpdate();
                break;

            case R.id.rl_clearcache://清除缓存
                // The cache and databases are cleared. The label is then set to a fixed "0KB"
                // without measuring the directory again.
                Tools.cleanInternalCache(this);
                Tools.cleanDatabases(this);
                tv_cachesize.setText("0KB");
                break;

            case R.id.ib_loginout://退出登录
                // Logout clears the login from preferences and from LocalDataManager, and resets
                // the watch-history upload flag so history can be uploaded again. The screen then
                // closes.
                Ku6SharedPreference.Logoff(this);
                LocalDataManager.getInstance().clearLoginInfo();
                Constant.isHadUploadWatchHistory = false;
                finish();
                break;
            default:
                break;
        }
    }

    private void requestNeedUpdate() {
        // The request runs asynchronously. Retrofit on Android delivers these callbacks on the
        // main thread, so the dialog and toast can be shown directly.
        NetWorkEngine.toGetMBaseInfo().GetUpdateVersion().enqueue(new Callback<UpdateVersionEntity>() {
            @Override
            public void onResponse(Call<UpdateVersionEntity> call, final Response<UpdateVersionEntity> response) {
                Ku6Log.e("response.raw==" + response.raw());
                // A null body, as Retrofit returns for a non-success HTTP status, produces no
                // dialog and no message.
                if (response.body() != null) {
                    if (Tools.isNeedUpdate(SettingsActivity.this, response.body())) {
                        Ku6Log.e("不是最新版本");
                        showUpdateDialog(response.body());
                    } else {
                        Ku6Log.e("是最新版本");
                        ToastUtil.ToastMessage(SettingsActivity.this, "当前是最新版本");
                    }
                }
            }

            // A network failure is ignored, so the user gets no feedback.
            @Override
            public void onFailure(Call<UpdateVersionEntity> call, Throwable t) {

            }
        });
    }

    private void showUpdateDialog(final UpdateVersionEntity mUpdateVersionEntity) {
        // The dialog is created only once. Later calls show the same dialog again, so its title,
        // message and button actions keep the entity from the first call.
        if (UpdateVersionDialog == null) {
            UpdateVersionDialog = new AlertDialog.Builder(this).setCancelable(false)//设置点击屏幕外和点击对话框内部无法消失
                    .setTitle("发现新版本:" + mUpdateVersionEntity.getApp_version())
                    .setMessage(mUpdateVersionEntity.getVersion_Content())
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // AlertDialog buttons dismiss the dialog on their own. This handler
                            // only starts the download.
                            updateApkVersion(mUpdateVersionEntity);
                        }
                    })
                    .setNegativeButton("忽略此版", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saves this version as ignored in preferences before dismissing the
                            // dialog.
                            Ku6SharedPreference.ignoreThisVersion(SettingsActivity.this, mUpdateVersionEntity.getApp_version());
                            UpdateVersionDialog.dismiss();
                        }
                    }).setNeutralButton("下次提醒", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UpdateVersionDialog.dismiss();
                        }
                    }).create();

            UpdateVersionDialog.show();
        } else {
            UpdateVersionDialog.show();
        }

    }

    private void updateApkVersion(UpdateVersionEntity mUpdateVersionEntity) {
        downLoadNewApk(mUpdateVersionEntity.getUrl(), mUpdateVersionEntity.getApp_version());
    }

    private NotificationManager manager;
    private Notification notify;

    /**
     * manager and notify must be assigned before the download starts, because completeHandler uses
     * both when progress messages arrive.
     */
    private void downLoadNewApk(String apkUri, String version) {
        manager = (NotificationManager) getSystemService(Context.
                NOTIFICATION_SERVICE);
        notify = new Notification();
        notify.icon = R.mipmap.ku6_logo;
        notify.contentView = new RemoteViews(getPackageName(), R.layout.view_notify_item);
        // Id 100 is the same id that completeHandler later uses to update and cancel this
        // notification.
        manager.notify(100, notify);
        // For example, version "5.1" gives download/newClient5.1.apk under Constant.FILE_LOCAL.
        fileInstall = mkdirSdcardFile("download", "newClient" + version + ".apk");
        downLoadSchedule(apkUri, completeHandler, this, fileInstall);
    }

    /**
     * Set in downLoadNewApk and read by completeHandler when the download finishes.
     */
    File fileInstall;

    /**
     * Created with the activity on the main thread, so the download thread's messages are handled
     * there. msg.what is a percentage: a negative value removes the notification and reports a
     * failed download, below 100 updates the bar, and 100 or more removes the notification and
     * starts the install.
     */
    private Handler completeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // -1 is the failure value that downLoadSchedule sends.
            if (msg.what < 0) {
                manager.cancel(100);
                ToastUtil.ToastMessage(SettingsActivity.this, "下载失败");
            } else if (msg.what < 100) {
                notify.contentView.setTextViewText(R.id.notify_updata_values_tv, msg.what + "%");
                notify.contentView.setProgressBar(R.id.notify_updata_progress, 100, msg.what, false);
                manager.notify(100, notify);
            } else {
                notify.contentView.setTextViewText(R.id.notify_updata_values_tv, "下载完成");
                notify.contentView.setProgressBar(R.id.notify_updata_progress, 100, msg.what, false);
                manager.cancel(100);
                installApk(fileInstall);
            }

        }
    };

    /**
     * A file that fails the signature check is deleted and no install starts, with no message to
     * the user.
     */
    private void installApk(File file) {
        if (!hasMatchingSignature(file)) {
            file.delete();
            return;
        }
        Intent intent = new Intent();
        // NEW_TASK lets the system installer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        /* 调用系统安装程序 */
        intent.setAction(Intent.ACTION_VIEW);
        // Passes a file Uri with the APK MIME type so the system package installer handles the
        // intent.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);

    }

    /**
     * Returns true only if the archive parses, declares this app's package name, and has the same
     * signature set as the installed app. Sets ignore order and duplicates. For example, installed
     * {A} against archive {A} is true, but against archive {A, B} it is false.
     */
    private boolean hasMatchingSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // An unreadable archive, a different package name or missing signatures are all rejected
        // before the installed package is read.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * mkdir creates only the last directory level, so Constant.FILE_LOCAL must already exist. An
     * existing APK file is kept here, and the download overwrites it because FileOutputStream
     * truncates the file.
     */
    private File mkdirSdcardFile(String mfileDir, String apkName) {
        File fileDir = new File(Constant.FILE_LOCAL, mfileDir);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        File file = new File(fileDir, apkName);
        if (!file.exists()) {
            try {
                // If creation fails, the exception is only printed. The missing file then makes
                // downLoadSchedule report failure at once.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;

    }

    /**
     * Also bound to the feedback row. The binder calls it after onClick(View) on the same tap, and
     * it does nothing.
     */
    @OnClick(R.id.rl_feedback)
    public void onClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs each resume and pause with the analytics agent so it can measure time spent on
        // this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 下载安装包
     */
    public void downLoadSchedule(final String uri, final Handler handler, final Context context, final File file) {
        Ku6Log.e("需要==" + uri);
        // The file is expected to exist after mkdirSdcardFile. If it does not, -1 is sent without
        // starting a thread.
        if (!file.exists()) {
            handler.sendEmptyMessage(-1);
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    HttpURLConnection conn = null;
                    InputStream in = null;
                    FileOutputStream out = null;
                    try {  // 可能出现异常语句

                        URL url = new URL(uri);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        in = conn.getInputStream();
                        // Content length is -1 when the server gives no length. The check in the
                        // loop then skips progress reporting.
                        long length = conn.getContentLength();// 获取文件大小
                        // 创建字节流
                        byte[] buffer = new byte[1024 * 4];
                        int len;
                        out = new FileOutputStream(file);
                        int lastSentSchedule = 0;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            if (length <= 0) {
                                continue;
                            }
                            // Progress is bytes written so far, taken from file.length(), times
                            // 100 divided by the total. For example, 2,621,440 of 5,242,880 bytes
                            // gives 50.
                            int schedule = (int) ((file.length() * 100) / length);
                            // A percentage is sent only when it differs from the last one sent and
                            // is a multiple of 10, 4 or 7. For example, 8 and 14 are sent, but 9
                            // is not.
                            if (lastSentSchedule != schedule&&(schedule % 10 == 0 ||(schedule % 4) == 0 || (schedule % 7) == 0)) {
                                Ku6Log.e("download_apk" + schedule);
                                lastSentSchedule = schedule;
                                handler.sendEmptyMessage(schedule);
                            }
                        }
                        out.flush();
                        out.close();
                        in.close();
                        // Always ends with 100 unless 100 was already sent, so the install starts
                        // even when the length was unknown and no progress was ever sent.
                        if (lastSentSchedule != 100) {
                            handler.sendEmptyMessage(100);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On an IO error the partial file is deleted, and -1 makes the handler
                        // drop the notification and show a toast.
                        file.delete();
                        handler.sendEmptyMessage(-1);
                    } finally {
                        try {
                            if (out != null) out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (in != null) in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (conn != null) conn.disconnect();
                    }
                }
            }.start();
        }
    }
}
