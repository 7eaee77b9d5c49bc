/*
 * Launch screen that starts a background service, routes deep links that carry a uid or vid query
 * parameter, checks runtime permissions and then opens HomeActivity. onCreate starts the services,
 * initView reads the target SDK and builds the two permission checkers, and onResume either asks
 * for the missing permissions or moves on. The permission callbacks, the settings dialog and
 * onActivityResult all lead back to insertDummyContact, guarded by the shared isPosted flag.
 * insertDummyContact registers the sync account, stores the user agent, opens HomeActivity and
 * finishes this screen.
 */
package com.ku6.kankan.view.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.net.NetWorkOkHttp;
import com.ku6.kankan.net.OkHttpClientManager;
import com.ku6.kankan.sync.PersistentService;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.PermissionsChecker;
import com.ku6.kankan.utils.PermissionsCheckerALL;
import com.ku6.kankan.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 启动页
 */

public class SplashActivity extends BaseActivity {


    private final String ADWEB = "url";
    private final String ADVIDEO = "video";
    private int i = 5;
    private String ADUrl = null;
    private String ADVid = null;
    /**
     * Countdown ticks for mRunnable; starting at 1, the runnable reposts itself once and then
     * calls insertDummyContact on its second run.
     */
    private int num = 1;
    /**
     * Set before every guarded call to insertDummyContact and when a deep link opens another
     * screen, so those guarded paths do not open HomeActivity again.
     */
    private boolean isPosted = false;
    private Boolean JumptoWeb = true;
    private Boolean haveAD = false;
    private Context mContext = null;
    private boolean ADclicked = false;
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    /**
     * Passed with every permission request and checked in onRequestPermissionsResult; any other
     * code is treated as a refusal.
     */
    private static final int REQUEST_CODE = 0;

    /**
     * Passed to both permission checkers; it stays 0 if the package lookup in initView fails.
     */
    private int targetSdkVersion;
    /**
     * 需要进行检测的权限数组
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_ACCOUNTS, Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private static final int REQUEST_CODE_ASK_PERMISSIONS = 11;
    private PermissionsCheckerALL mChecker;


    /**
     * 判断是否需要检测，防止不停的弹框
     */
    private boolean isRequireCheck = false;
    /**
     * True while the help dialog is up, so onResume does not start another permission request
     * behind it; both dialog buttons set it back to false.
     */
    private boolean isHelpDialogIsShowing = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        Ku6Log.e("loadDex", "splash_begin");
        // Turns off the analytics agent's automatic activity-duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
        Ku6Log.e("ddd", "splash_begin2");
        // The persistent service is started on every launch, before permissions are checked.
        Intent intent = new Intent(this, PersistentService.class);
        startService(intent);
        launchWifiKey(this);
        Ku6Log.e("路径=="+Environment.getExternalStorageDirectory().getPath()+ File.separator+"vendingmachine/data/config.xml");
    }


    // 启动wifi钥匙的常驻服务
    public static void launchWifiKey(Context context) {
        // An explicit intent for another app's sticky service, sent with this app's package name
        // as "source"; any exception from startService is caught and logged, so the splash carries
        // on.
        Intent intent = new Intent("wifi.intent.action.STICKY_SERVICE");
        intent.setPackage("com.quararex.wifilocating");
        intent.putExtra("source", context.getPackageName());
        try {
            context.startService(intent);
        } catch (Exception e) {
            Log.e(SplashActivity.class.getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void initParms(Bundle parms) {
        // initView reads mContext for the package lookup, so it must be set before initView runs.
        mContext = this;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(View view) {
        Ku6Log.e("loadDex", "splash_init1");
        Intent intent = getIntent();
        intent.getScheme();
        Uri data = intent.getData();
        mPermissionsChecker = new PermissionsChecker(this);


        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A matching deep link opens its screen, sets isPosted and finishes, so onResume will not
        // open HomeActivity as well.
        JumpFromMWeb(data);

        mChecker = new PermissionsCheckerALL(this);


    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    private void requestAD() {
    }


    private void JumpFromMWeb(Uri data) {
        // A link whose query has uid=5 opens PodCastPageActivity with "5"; if it carries both uid
        // and vid, both branches run and both screens are started.
        if (data != null && data.getQueryParameter("uid") != null) {
            String id = data.getQueryParameter("uid");
            isPosted = true;
            PodCastPageActivity.startActivity(this, id);
            finish();
        }
        if (data != null && data.getQueryParameter("vid") != null) {
            String vid = data.getQueryParameter("vid");
            HomeActivity.startActivity(this, vid);
            isPosted = true;
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Ku6Log.e("ddd", "splash_");
        if (!isHelpDialogIsShowing) {
            if (mPermissionsChecker != null && mPermissionsChecker.lacksPermissions(targetSdkVersion,
                    PERMISSIONS)) {
                // 没有打开相关权限、申请权限
                isRequireCheck = true;
                // isRequireCheck was set just before, so startPermissionsActivity goes straight to
                // its request branch here.
                startPermissionsActivity();
            } else {
                if (!isPosted) {
                    isPosted = true;
                    insertDummyContact();
                }
            }
        }

    }




    private void startPermissionsActivity() {
        // When the flag is false, this call only sets it, and a later call does the check.
        if (isRequireCheck) {
                String[] permissions = getPermissions();
                if (mChecker.lacksPermissions(targetSdkVersion, permissions)) {
                    requestPermissions(permissions);
                } else {
                    // 全部权限都已获取
                    allPermissionsGranted();
                }
        } else {
            isRequireCheck = true;
        }
    }

    /**
     * 显示提示对话框
     */
    private void showMissingPermissionDialog() {
        // The dialog cannot be cancelled, so the user has to pick Quit or Settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this, R.style.AlertDialog);
        builder.setTitle(R.string.help);
        builder.setCancelable(false);
        // 拒绝, 退出应用
        builder.setMessage(R.string.string_help_text);

        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                isHelpDialogIsShowing = false;
                finish();
            }
        });

        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                isHelpDialogIsShowing = false;
                // Coming back from the settings page triggers onResume again; with the dialog flag
                // cleared, the permissions are checked again there.
                startAppSettings();
            }
        });

        isHelpDialogIsShowing = true;
        if (!isFinishing()) {
            builder.create().show();
        }

    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // "package:" followed by this app's package name opens the system details page for this
        // app.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }


    /**
     * Equal to REQUEST_CODE; onActivityResult finishes on a result with this code and resultCode
     * 1, and any other result goes on to HomeActivity if nothing was opened yet.
     */
    private static final int PERMISSION_REQUEST_CODE = 0; // 系统权限管理页面的参数
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案



    /**
     * 判断所有权限是否都已通过
     */
    private boolean hasAllPermissionsGranted(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // GET_ACCOUNTS is skipped, so a request where only that permission is denied still counts
        // as granted; empty arrays also return true.
        for (int i = 0; i < permissions.length; i++) {
            String per = permissions[i];
            int grantResult = grantResults[i];

            if (!per.equals(Manifest.permission.GET_ACCOUNTS)) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断所有权限是否都已通过
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Counts every result, including GET_ACCOUNTS; an empty array returns true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 全部权限均已获取
     */
    private void allPermissionsGranted() {
        if (!isPosted) {
            isPosted = true;
            insertDummyContact();
        }
    }

    /**
     * 返回传递给当前Activity的权限参数(一般在Manifest中配置)
     */
    private String[] getPermissions() {
        return PERMISSIONS;
    }


    /**
     * 请求权限兼容低版本
     */
    private void requestPermissions(String... permissions) {
        // ActivityCompat shows the system prompt on newer platforms and on older ones reports the
        // current grant states; either way the result arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A different request code, or any denied permission other than GET_ACCOUNTS, goes to the
        // help dialog and clears isRequireCheck.
        if (requestCode == REQUEST_CODE && hasAllPermissionsGranted(permissions, grantResults)) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_REQUEST_CODE && resultCode == 1) {
            finish();
        } else {
            if (!isPosted) {
                isPosted = true;
                insertDummyContact();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    // 注册同步账户并开启每小时一次的周期同步
    private void initSyncAccount() {
        try {
            String name = getString(R.string.sync_account_name);
            String type = getString(R.string.sync_account_type);
            AccountManager accountManager = AccountManager.get(getApplication());
            Account account = null;

            // GET_ACCOUNTS may be denied without blocking the launch, so the account work runs
            // only when it is actually granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
                for (Account a : accountManager.getAccountsByType(type)) {
                    // An existing account with the configured name is reused; a new one is added
                    // only if none matches.
                    if (name.equals(a.name)) {
                        account = a;
                    }
                }
                if (account == null) {
                    Account accounts = new Account(name, type);
                    // If the account cannot be added, account stays null and no sync is set up.
                    if (accountManager.addAccountExplicitly(accounts, null, null)) {
                        account = accounts;
                    }
                }
                if (account != null) {
                    String authority = getString(R.string.sync_content_authority);
                    // addPeriodicSync takes seconds: 60 * 60 = 3600, one hour.
                    long frequency = 60 * 60L;
                    ContentResolver.setSyncAutomatically(account, authority, true);
                    ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, frequency);
                }
            }
        } catch (Exception e) {
        }

    }

    private Handler handler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run with num above zero lowers it and reposts itself one second later; the run
            // that finds zero moves on to HomeActivity.
            if (num > 0) {
                if (num == 3) {
                }
                num--;
                handler.postDelayed(this, 1000);

            } else {
                insertDummyContact();
            }
        }
    };

    /**
     * Runs the sync setup, stores the user agent, opens HomeActivity and finishes the splash, in
     * that order.
     */
    private void insertDummyContact() {
        initSyncAccount();

        if (handler != null) {
            // Removing the pending countdown stops mRunnable from calling this method a second
            // time after the screen has already moved on.
            handler.removeCallbacks(mRunnable);
        }

        // The user agent is stored in Constant before HomeActivity starts.
        Constant.USERAGANT = Tools.getUserAgent(this);
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();

    }


    // 上报applog请求
    private void RequsetUP(String type, String timestamp) {
        // type and timestamp are appended as query parameters without encoding; both callbacks
        // ignore the outcome.
        String url = "http://" + "203.0.113.64" + "/" + "test" + "/" + "applog" + "?" + "type=" + type + "&" + "time=" + timestamp;
        Call call = OkHttpClientManager.getInstance(this).newCall(NetWorkOkHttp.getRequest(url));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });
    }


}
