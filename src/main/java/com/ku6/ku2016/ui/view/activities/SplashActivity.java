/*
 * Runs the splash screen, which counts down before opening MainActivity and lets the user tap a
 * network-supplied opening ad or skip. onCreate binds the views, creates the upload and download
 * managers, starts Ku6Service, and follows a deep link from the launch URI if there is one. It
 * then starts an asynchronous ad request whose callback fills ADUrl, ADVid and JumptoWeb for
 * onClick to read later. onResume and onActivityResult either send the user to grant permissions
 * or post the countdown runnable, and the isPosted flag lets that happen once. The runnable ticks
 * once a second through the shared handler, and onDestroy removes any pending tick.
 */
package com.ku6.ku2016.ui.view.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Ku6Service;
import com.ku6.ku2016.entity.AppopenEntity;
import com.ku6.ku2016.entity.ListResultTimeEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.PermissionsChecker;
import com.ku6.ku2016.utils.Tools;
import com.umeng.analytics.MobclickAgent;
import com.uniplay.adsdk.SplashAdListener;
import com.uniplay.adsdk.SplashAdView;

import downloadlibrary.DownloadManager;

import ku6.ku6uploadlibrary.UploadManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseAppCompatActivity {
    @Bind(R.id.iv_screenon_pic)
    ImageView ivScreenonPic;
    @Bind(R.id.fl_ad_pic)
    FrameLayout fl_ad_pic;
    @Bind(R.id.iv_ad_pic)
    ImageView ivAdPic;
    @Bind(R.id.tv_jumptime_desc)
    TextView tvJumptimeDesc;
    @Bind(R.id.rl_jump)
    RelativeLayout rlJump;
    @Bind(R.id.iv_market)
    ImageView ivMarket;

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };
    private final String ADWEB = "url";
    /**
     * The ad type value that makes a tap on the ad open its video inside the app rather than its
     * web link.
     */
    private final String ADVIDEO = "video";
    private int i = 5;
    private String ADUrl = null;
    private String ADVid = null;
    /**
     * Countdown ticks left. Starting from 5, the runnable shows "05" to "01" a second apart and
     * opens MainActivity on the sixth run, about five seconds after the first post.
     */
    private int num = 5;
    /**
     * Set once the countdown has been posted or a deep link has navigated away, so the countdown
     * is not posted again.
     */
    private boolean isPosted = false;
    private SplashAdView splashAD;
    /**
     * Chooses the target of a tap on the ad image: true opens ADUrl, false opens ADVid. It stays
     * true until an ad response says otherwise.
     */
    private Boolean JumptoWeb = true;
    private Boolean haveAD = false;
    private Context mContext = null;
    /**
     * Set by the ad-view click callback so that the dismiss callback does not open MainActivity a
     * second time.
     */
    private boolean ADclicked = false;

    @Override
    public void initWidget() {

    }

    @Override
    protected void initAllMembersView(Bundle _savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        mContext = this;
        // The skip control stays hidden until the countdown reaches 3.
        rlJump.setVisibility(View.GONE);
        UploadManager.getInstance(this);
        DownloadManager.getInstance(mContext);
        mPermissionsChecker = new PermissionsChecker(this); // 缺少权限时, 进入权限配置
        startService(new Intent(this, Ku6Service.class));
        // A launch URI may carry a vid or id query parameter. JumpFromMWeb can open another screen
        // and finish this one before the countdown starts.
        Intent intent = getIntent();
        intent.getScheme();
        Uri uri = intent.getData();
        JumpFromMWeb(uri);
        // The ad request runs even when a deep link has already finished the activity. Its result
        // only matters if the user later taps the ad image.
        requestAD();
    }

    /**
     * Shows a third-party splash ad inside fl_ad_pic. A click, a failure or a dismissal each leads
     * on to MainActivity, and ADclicked keeps the click and the later dismissal from both opening
     * it.
     */
    private void startAD() {
        splashAD = new SplashAdView(mContext, fl_ad_pic, "1632100001", new SplashAdListener() {
            @Override
            public void onSplashAdShow() {
                Ku6Log.e("onSplashAdShow");
            }

            @Override
            public void onSplashAdClick() {
                Ku6Log.e("onSplashAdClick");
                ADclicked = true;
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSplashAdFailed(String message) {
                Ku6Log.e("onSplashAdFailed");
                MainActivity.startActivity(SplashActivity.this);
                finish();
            }

            @Override
            public void onSplashAdDismiss() {
                Ku6Log.e("onSplashAdDismiss");
                Ku6Log.e(" MainActivity.startActivity");
                if (!ADclicked) {
                    MainActivity.startActivity(SplashActivity.this);
                    finish();
                }
            }
        });
    }

    /**
     * Fetches the opening-ad list without blocking. When the body has at least one entry, only
     * entry 0 is used: its image goes into ivAdPic, and its url and vid are kept for onClick. A
     * null body leaves every field as it was, and a network failure only clears haveAD.
     */
    private void requestAD() {
        NetWorkEngine.toGetMBaseInfo().OpenPageAdd().enqueue(new Callback<ListResultTimeEntity<AppopenEntity>>() {
            @Override
            public void onResponse(Call<ListResultTimeEntity<AppopenEntity>> call, Response<ListResultTimeEntity<AppopenEntity>> response) {
                if (response.body() != null) {
                    if (response.body().getList() == null || response.body().getList().getAppopen() == null || response.body().getList().getAppopen().size() == 0) {
                        haveAD = false;
                    } else {
                        haveAD = true;
                        try {
                            // The image is loaded only on API 17 and above, while the activity is
                            // not finishing, and when the entry has a non-empty image URL.
                            if (Build.VERSION.SDK_INT >= 17) {
                                if (!SplashActivity.this.isFinishing() && !Tools.isNullOrEmpty(response.body().getList().getAppopen().get(0).getImg())) {
                                    Glide.with(SplashActivity.this)
                                            .load(response.body().getList().getAppopen().get(0).getImg())
                                            .centerCrop()
                                            .into(ivAdPic);
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // ADUrl is replaced only by a non-empty url, so an entry without one
                        // leaves it null and a tap on the ad in web mode does nothing.
                        if (!Tools.isNullOrEmpty(response.body().getList().getAppopen().get(0).getUrl())) {
                            ADUrl = response.body().getList().getAppopen().get(0).getUrl();
                        }
                        // JumptoWeb ends up false only when entry 0 has a non-empty vid and its
                        // type equals ADVIDEO. Every other case leaves it true.
                        if (!Tools.isNullOrEmpty(response.body().getList().getAppopen().get(0).getVid())) {
                            if (response.body().getList().getAppopen().get(0).getType().equals(ADVIDEO)) {
                                JumptoWeb = false;
                            } else {
                                JumptoWeb = true;
                            }
                        } else {
                            JumptoWeb = true;
                        }
                        if (!Tools.isNullOrEmpty(response.body().getList().getAppopen().get(0).getVid())) {
                            ADVid = response.body().getList().getAppopen().get(0).getVid();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResultTimeEntity<AppopenEntity>> call, Throwable t) {
                haveAD = false;
            }
        });
    }


    /**
     * Reads the vid and id query parameters, and vid wins. A URI carrying both id=7 and vid=abc
     * opens MainActivity with "abc", while one with only id=7 opens PreHeatPageActivity with "7".
     * A null URI, or one with neither parameter, lets the splash continue.
     */
    private void JumpFromMWeb(Uri uri) {
        String kid = null;
        String vid = null;
        if (uri != null) {
            kid = uri.getQueryParameter("id");
            vid = uri.getQueryParameter("vid");
        }
        if (vid != null) {
            isPosted = true;
            MainActivity.startActivity(this, vid);
            finish();
        } else if (kid != null) {
            isPosted = true;
            PreHeatPageActivity.startActivity(this, kid);
            finish();
        }
    }


    /**
     * The skip area always opens MainActivity. The ad image opens the URL or the video chosen by
     * JumptoWeb, and does nothing while the needed value is still null, for example when it is
     * tapped before requestAD has answered.
     */
    @Override
    @OnClick({R.id.iv_ad_pic, R.id.rl_jump})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_jump:
                MainActivity.startActivity(this);
                finish();
                break;
            case R.id.iv_ad_pic:
                if (JumptoWeb) {
                    if (ADUrl != null) {
                        // MainActivity is started before the VIEW intent, so leaving the URL
                        // viewer lands on MainActivity once this screen has finished.
                        MainActivity.startActivity(this);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(ADUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    if (ADVid != null) {
                        MainActivity.startActivity(this, ADVid);
                        finish();
                    }
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls in onResume and onPause are paired to track this screen's session.
        MobclickAgent.onResume(this);
        // Permissions are checked on every resume. While any is missing the countdown is not
        // started, and PermissionsActivity is launched instead.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        } else {
            if (!isPosted) {
                isPosted = true;
                handler.post(mRunnable);
            }
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A denial from the permission screen closes the splash. Any other result starts the
        // countdown, unless it was already posted.
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            finish();
        } else {
            if (!isPosted) {
                isPosted = true;
                handler.post(mRunnable);
            }
        }
    }


    /**
     * Created while the activity is constructed on the main thread, so the ticks run on the UI
     * thread and can touch the views.
     */
    private Handler handler = new Handler();
    /**
     * Each run shows the current tick and schedules the next one a second later. When num reaches
     * 0 it opens MainActivity and finishes instead of rescheduling.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (num > 0) {
                // On the tick that shows "03", the ad image and skip control appear and ivMarket
                // is hidden.
                if (num == 3) {
                    ivAdPic.setVisibility(View.VISIBLE);
                    rlJump.setVisibility(View.VISIBLE);
                    ivMarket.setVisibility(View.GONE);
                }
                handler.postDelayed(this, 1000);
                // Prefixing "0" turns the single-digit count into "05" to "01".
                tvJumptimeDesc.setText("0" + num);
                num--;
            } else {
                Ku6Log.e(" MainActivity.startActivity");
                MainActivity.startActivity(SplashActivity.this);
                finish();
            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops a finished splash, for example one the user skipped,
        // from later opening MainActivity again.
        handler.removeCallbacks(mRunnable);
    }


}
