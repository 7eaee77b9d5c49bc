/*
 * Drives a pre-event screen for one event keyed by vrId. Each resume fetches the event info, then,
 * depending on whether the event needs payment and whether it is live, chains a purchase check and
 * a permission request before choosing what the IjkVideoView plays. The network results land in
 * shared fields (PayStatus, liveStatus, isPayed, isLive, isBlow_MAX_DEVICES, the stream paths and
 * permissionToken). updateUI reads them to pick between a fixed m3u8 URL built from the preheat id
 * and a token-signed live stream, then refreshes the PicListAdapter. An accelerometer listener,
 * registered only between onResume and onPause, switches the player between a 40%-height portrait
 * layout and fullscreen landscape, and the page also offers a like button, a share board and a
 * popup that opens the 360 or 180 stream in separate player activities.
 */
package com.ku6.ku2016.ui.view.activities;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.alipay.AliPayActivity;
import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.GroupAdapter;
import com.ku6.ku2016.adapter.PicListAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.PreHeatPageAuthorityEntity;
import com.ku6.ku2016.entity.PreHeatPageInfoEntity;
import com.ku6.ku2016.entity.PreHeatPageInfoValue;
import com.ku6.ku2016.entity.PrePicInfoEntity;
import com.ku6.ku2016.entity.VideoModesEntity;
import com.ku6.ku2016.entity.errorCodeMapMsgSuccess;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.vrplayer.VrMainActivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.widget.media.AndroidMediaController;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PreHeatPageActivity extends BaseAppCompatActivity {

    /**
     * Result codes for doget, kept in strResult as their string form; the shown code produces only
     * NET_REQUEST_OK for HTTP 200 and NET_REQUEST_CHECK_ERROR for 403 or 503, and setVideoType
     * compares against the string "3".
     */
    public static final int NET_REQUEST_OK = 0;
    public static final int NET_REQUEST_ERROR_OTHER = 1;
    public static final int NET_REQUEST_ERROR_CONNECTTIMEOUT = 2;
    public static final int NET_REQUEST_CHECK_ERROR = 3;
    public static final int NET_REQUEST_ERROR_URL = 4;

    public static String id_collect = "favorite";

    private final int STARTACTIVITYFORRESULT_SHAREVIDEO_REQUESTCODE = 6666;

    public final String dislikemsg = "您已经踩过了";
    public final String likemsg = "您已经顶过了";



    /**
     * Raw 360 live stream path from the info response; combineUrl turns it into
     * VrVideoLiveCombinePath, which the popup's first row opens.
     */
    private String VrVideoLivePath;
    /**
     * Preheat id from the info response; setVideoType puts it into the m3u8 URL and compares it
     * with pathUri_Before to decide whether playback restarts.
     */
    private String vrVideoPath;

    private Context mContext;

    private TextView commentNum;
    private TextView playNum;
    private TextView dingNum;


    /**
     * Screen size read once in onCreate from the default display and not re-read afterwards;
     * setPortraitState uses mHeight for the 40% player height.
     */
    public int mWidth;
    private int mHeight;


    private RelativeLayout centerLayout;
    private AndroidMediaController mediaController;

    /**
     * Playback position captured in onPause and in startActivity.
     */
    private long currentDuration;
    /**
     * Set when playback is stopped by startActivity or onStop; setVideoType uses it to force a
     * restart from the URL even when the preheat id is unchanged, then clears it.
     */
    private boolean isStop;

    private Uri pathUri;
    /**
     * Value of the rate query parameter, mapped from the stored clarity grade by initRateValue.
     */
    private int rateValue;


    boolean mbClearComment;
    private boolean isShowCommentMsg;

    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener sensorEventListener;

    /**
     * Wall-clock millis taken in onCreate and sent as the fla parameter; it stays fixed for this
     * activity instance, so every rebuilt URL carries the same value.
     */
    private long flag;
    private List<Integer> groups;

    private PopupWindow VrPopupWindow;


    /**
     * Written by the doget callback on an OkHttp worker thread and read by doget's return
     * statement.
     */
    String strResult = null;

    private View top_title;
    private TextView tvtitle;

    private RelativeLayout titlebar;

    private IjkVideoView videoView;



    private ListView picListView;

    ImageView iv_close_time;
    TextView tv_time_desc;

    ImageView iv_live_changetoactivity;

    private PrePicInfoEntity mPrePicInfoEntity;
    private RelativeLayout layout_advertisement;

    private PicListAdapter adapter;
    /**
     * Set only by the purchase-check result; it stays false for free events, which changePageInfo
     * handles through PayStatus instead.
     */
    private boolean isPayed;//标记是否购买了门票
    /**
     * True only for info status 2; it picks the live branch in changePageInfo and decides whether
     * a free event asks for permission first.
     */
    private boolean isLive;


    private Uri normalLivePathUri;

    private Uri halfRoundPathUri;

    private TextView videodetail_title;

    TimerTask task;

    private int mPlen;

    private final String Tag = "VideodetailPage";

    private HashMap<String , String> systemReportMap = new HashMap<>();

    private boolean isfinish;

    /**
     * Preheat id last handed to the player; a matching id with isStop false leaves the current
     * playback running.
     */
    private String pathUri_Before;
    private HashMap<String , String> pvMap = new HashMap<>();

    VideoModesEntity videoModesentity;

    private float diffTime = 0;
    private long extraSpeed = 0;
    private Timer mTimer = null;
    /**
     * speedTime counts samples and speedAll sums them; mHandler derives tmpAvgSpeed from the two.
     */
    private int speedTime = 0;
    private long speedAll =0;
    private float tmpAvgSpeed = 0;
    /**
     * Cleared by the player's error listener; onStop checks it.
     */
    private boolean isSendReport = true;


    //根据PayStatus变量，来改变启动页的显示
    private int PayStatus = -1;
    /**
     * Values for PayStatus, which stays -1 until the info or purchase result sets it;
     * changePageInfo treats any value other than ISPAY_FREE as a paid event.
     */
    public final int ISPAY_FREE = 0;
    public final int ISPAY_NOTPAY =1;
    public final int ISPAY_PAYED = 2;

    //根据liveStatus变量，来改变启动页的显示
    private int liveStatus = -1;
    /**
     * The info status is mapped to liveStatus with these same values 1 to 3, and any other status
     * gives -1; the adapter receives liveStatus through updateUI.
     */
    public final int LIVESTATUS_NOTSTART = 1;
    public final int LIVESTATUS_ISLIVE = 2;
    public final int LIVESTATUS_FINISHED = 3;

    /**
     * Info payload kept for the pay button, which passes it as a Serializable extra to the payment
     * activity.
     */
    private PreHeatPageInfoValue mPreHeatPageInfoValue;

    /**
     * Starts true and becomes false only when the permission result has error code -2; together
     * with isPayed and isLive it decides whether the paid live stream plays.
     */
    private boolean isBlow_MAX_DEVICES = true;

    private LinearLayout pageloading_loading;

    /**
     * Gate for the sensor listener's switch to landscape; back presses, the toolbar in landscape
     * and playback completion clear it, and any sensor reading with y above 1.5 sets it again.
     */
    private boolean isAllowChangeOrientation = true;

    /**
     * Raw stream paths from the info response and their token-signed forms built by combineUrl; a
     * raw path is only replaced when the new value is non-empty, so values from an earlier load
     * can remain.
     */
    private String normalLivePath = null;
    private String normalLiveCombinePath = null;

    private String halfRoundPath = null;
    private String halfRoundCombinePathUrl = null;

    /**
     * Starts empty rather than null; the popup shows a toast while it is still empty.
     */
    private String VrVideoLiveCombinePath = "";

    /**
     * Event id from the launching intent; every request and the share guard use it.
     */
    private String vrId;

    /**
     * Permission string from the authority result, kept as before when a later result brings an
     * empty one.
     */
    private String permissionToken;
    /**
     * "0" when no user is logged in; it is set in onResume before any request sends it, and the
     * pay button opens login instead of payment while it is "0".
     */
    private String mUid;
    private boolean isNeed_Pay;


    /**
     * Launches this screen with the given string as the vrId extra, which onCreate reads back.
     */
    public static void startActivity(Context activity, String partitionType) {
        Intent intent = new Intent(activity, PreHeatPageActivity.class);
        intent.putExtra("vrId", partitionType);
        activity.startActivity(intent);
    }


    @Bind(R.id.fl_share)
    FrameLayout flShare;

    @Bind(R.id.fl_love)
    FrameLayout flLove;

    @Bind(R.id.iv_share)
    CheckBox ivShare;

    @Bind(R.id.iv_love)
    CheckBox ivLove;

    @Override
    public void initWidget() {

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    /**
     * initVideoView must run here, before onResume, because onResume starts requests whose results
     * use the adapter, the list and the media controller created there, and sensor callbacks use
     * that controller too.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelivepage);
        ButterKnife.bind(this);
        // no ViewBinder came with this screen, so its like box and clicks are bound here
        ivLove = (CheckBox) findViewById(R.id.iv_love);
        for (int id : new int[]{R.id.fl_share, R.id.fl_love, R.id.iv_share}) {
            findViewById(id).setOnClickListener(this);
        }
        // vrId stays null when the extra holds no string, and requestShare then refuses to share.
        if (null != getIntent().getExtras().getString("vrId")){
            vrId = getIntent().getStringExtra("vrId");
        }
        mContext = this;
        // Example: stored grade 2 gives rateValue 799.
        rateValue = initRateValue(Ku6SharedPreference.getClarity(this));
        flag = System.currentTimeMillis();
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        mWidth = wm.getDefaultDisplay().getWidth();
        mHeight = wm.getDefaultDisplay().getHeight();
        initSensor();
        initTopBar();
        initVideoView();
    }




    /**
     * Maps the clarity grade to the rate parameter: 1 gives 450, 2 gives 799, 3 gives 1500, and
     * any other grade, including 0 or a negative one, keeps the default 299.
     */
    private int initRateValue(int rateGrade) {
        int i = 299;
        switch (rateGrade) {
            case 1:
                i = 450;
                break;
            case 2:
                i = 799;
                break;
            case 3:
                i = 1500;
                break;
            default:
                break;
        }
        return i;
    }

    /**
     * Only builds the listener; it is registered in onResume and unregistered in onPause, so
     * rotation follows the device only while the screen is in front.
     */
    public void initSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorEventListener = new SensorEventListener() {
            //当手机方向改变时会执行此方法，携带的参数是x y z三个轴的方向
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                // values[1] and values[2] are the y and z accelerations; both switches need z
                // below 7.0, so a device lying nearly flat does not flip the layout.
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];
                Ku6Log.e("vrpre","onSensorChanged");
                // y above 1.5 re-enables sensor rotation first, so the flag check on the next line
                // always passes here; example: y 9.0 and z 2.0 while in landscape switches to
                // portrait.
                if (y > 1.5) {

                    isAllowChangeOrientation = true;
                    if (PreHeatPageActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isAllowChangeOrientation) {
                        if (z < 7.0) {
                            setPortraitState();
                        }
                    }
                } else { // 转为横屏
                    // Example: y 0.5 and z 3.0 while in portrait switches to landscape, unless
                    // isAllowChangeOrientation was cleared and no reading with y above 1.5 has
                    // arrived since.
                    if (PreHeatPageActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && isAllowChangeOrientation) {
                        if (z < 7.0) {
                            setLandscapeState();
                        }
                    }
                }
            }

            //当传感器精度改变时回调该方法
            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {
            }

        };
    }


    /**
     * Finds the views, wires the pay button and the popup trigger, then calls initVideo; the popup
     * trigger stays hidden until setVideoType picks the live stream.
     */
    private void initVideoView() {
        Ku6Log.e("vrpre","initVideoView");
        videoView = (IjkVideoView) findViewById(R.id.video_view);
        centerLayout = (RelativeLayout) findViewById(R.id.centerLayout);
        picListView = (ListView) findViewById(R.id.lv_prevr_info);
        pageloading_loading = (LinearLayout) findViewById(R.id.pageloading_loading);

        iv_live_changetoactivity = (ImageView) findViewById(R.id.iv_live_changetoactivity);
        iv_live_changetoactivity.setVisibility(View.GONE);
        iv_live_changetoactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击弹出popupwindow，多个列表
                showPopWindow(v);
            }
        });
        // One entity shared with the adapter; the info result fills its text and pictures, and
        // updateUI fills its status fields before handing it over.
        mPrePicInfoEntity = new PrePicInfoEntity();
        tv_time_desc = (TextView) findViewById(R.id.tv_time_desc);
        iv_close_time = (ImageView) findViewById(R.id.iv_close_time);
        findViewById(R.id.video_progressBar).setVisibility(View.VISIBLE);
        adapter = new PicListAdapter(this, picListView);
        adapter.setonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens login while mUid is "0"; otherwise opens the payment activity with the
                // last loaded info as a Serializable extra.
                if (mUid.equals("0")) {
                    LoginActivity.startActivity(PreHeatPageActivity.this);
                } else {

                    Intent intent = new Intent(PreHeatPageActivity.this, AliPayActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("preEntityInfo", mPreHeatPageInfoValue);
                    intent.putExtras(bundle);
                    PreHeatPageActivity.this.startActivity(intent);
                }
            }
        });
        picListView.setAdapter(adapter);
        initVideo();
    }

    /**
     * Shows the stream picker above the anchor view. The window, its inflated view and its list
     * are built once and cached in VrPopupWindow, view and lv_group, but the item listener is set
     * again on every show.
     */
    protected void showPopWindow(View parent) {

        if (VrPopupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.group_list, null);
            lv_group = (ListView) view.findViewById(R.id.lvGroup);

            // 加载数据
            groups = new ArrayList<Integer>();
            groups.add(R.mipmap.fullvr_grey);
            groups.add(R.mipmap.halfvr3d);

            GroupAdapter groupAdapter = new GroupAdapter(this,groups);
            lv_group.setAdapter(groupAdapter);
            // Fixed window size; the vertical position below uses the content's measured height
            // instead.
            VrPopupWindow = new PopupWindow(view,176, 698);
        }
        // PopupWindow浮动下拉框布局
        VrPopupWindow.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件

        // 设置允许在外点击消失
        VrPopupWindow.setOutsideTouchable(true);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        VrPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // 计算contentView的高、宽
        view.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int popupWidth = view.getMeasuredWidth(); // 布局的宽
        int popupHeight =view.getMeasuredHeight(); // 布局的高
        //加载器件在窗口的位置
        int location[] = new int[2];
        parent.getLocationOnScreen(location);


        // Places the popup so its bottom meets the anchor's top: an anchor at screen (900, 1600)
        // with a measured height of 400 gives (900, 1200).
        VrPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
                location[0], location[1] - popupHeight);


        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row 0 opens the 360 player with VrVideoLiveCombinePath and any other row opens
                // the 180 player with halfRoundCombinePathUrl; both values come from combineUrl,
                // and a toast is shown instead when the value is empty.
                if(position == 0){
                    if (Tools.isEmptyString(VrVideoLiveCombinePath)) {
                        Toast.makeText(PreHeatPageActivity.this, "该视频没有VR直播流", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(PreHeatPageActivity.this, VrMainActivity.class);
                        intent.putExtra("vrurl", VrVideoLiveCombinePath);
                        PreHeatPageActivity.this.startActivity(intent);
                    }
                }else {
                    if (Tools.isEmptyString(halfRoundCombinePathUrl)) {
                        Toast.makeText(PreHeatPageActivity.this, "该视频没有180度直播流", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(PreHeatPageActivity.this, HalfVRPlayerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", halfRoundCombinePathUrl);
                        intent.putExtras(bundle);
                        PreHeatPageActivity.this.startActivity(intent);
                    }
                }
                // The popup closes after any row, whether a player opened or a toast was shown.
                if (VrPopupWindow != null) {
                    VrPopupWindow.dismiss();
                }
            }
        });

    }


    /**
     * Cached with VrPopupWindow on the first show and reused after.
     */
    private ListView lv_group;
    private View view;

    /**
     * Play-type codes passed to setVideoType: DIANBO plays the m3u8 URL built from the preheat id,
     * ZHIBO plays the token-signed live stream.
     */
    private static final int DIANBO = 1;

    private static final int ZHIBO = 2;


    /**
     * Attaches listeners and a fresh AndroidMediaController to the current videoView; setVideoType
     * calls it again after re-fetching the view, which replaces mediaController.
     */
    private void initVideo() {

        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
            }
        });
        mediaController = new AndroidMediaController(this);
        //切换大小时隐藏控制栏
        mediaController.setOnChangeSizeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaController.hide();
            }
        });
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Leaves fullscreen before closing and clears isAllowChangeOrientation so the
                // sensor cannot switch back to landscape in between.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    isAllowChangeOrientation = false;
                    setPortraitState();
                }
                videoView.stopPlayback();
                PreHeatPageActivity.this.finish();
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Records the error for onStop.
                isSendReport = false;
                return false;
            }
        });
        videoView.requestFocus();
    }

    /**
     * Starts an asynchronous GET and returns strResult as it stands at return time; the callback
     * later sets it to "0" for HTTP 200 or "3" for 403 and 503, and leaves it unchanged for any
     * other status or on failure.
     */
    public String doget(String actionUrl) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(actionUrl)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String res = response.body().string();
                if (response.code() == 200) {
                    strResult = String.valueOf(NET_REQUEST_OK);
                } else if (response.code() == 403 || response.code() == 503) {
                    strResult = String.valueOf(NET_REQUEST_CHECK_ERROR);
                }
            }
        });

        return strResult;
    }


    /**
     * Fullscreen landscape: the player container fills the parent and the controller's zoomOut is
     * called; setPortraitState undoes each step with its counterpart.
     */
    private void setLandscapeState() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        centerLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mediaController.zoomOut();

    }


    /**
     * Example: with mHeight 1920 the player container is 1920 * 40 / 100 = 768 pixels tall;
     * integer division drops any fraction.
     */
    private void setPortraitState() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        centerLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight * 40 / 100));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mediaController.zoomIn();
    }

    /**
     * The title is a single space rather than empty; the navigation button in landscape only
     * clears isAllowChangeOrientation and leaves the orientation as is, while in portrait it
     * closes the screen.
     */
    private void initTopBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.mipmap.ic_shape);

        toolbar.setVisibility(View.VISIBLE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreHeatPageActivity.this.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
                    isAllowChangeOrientation = false;
                } else {
                    finish();
                }
            }
        });
    }



    @Override
    public void onBackPressed() {

        // In landscape a back press returns to portrait and locks sensor rotation until a reading
        // with y above 1.5 arrives; only in portrait does it close the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isAllowChangeOrientation = false;
            setPortraitState();
        } else {

            int i = (int) (videoView.getCurrentPosition() / 1000L);
            super.onBackPressed();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the share library so its callbacks reach umShareListener;
        // request code 11101 also opens the login screen first.
        super.onActivityResult(requestCode, resultCode, data);
        Ku6Log.d("lhc",requestCode+""+resultCode);
        if(requestCode == 11101 ){
            LoginActivity.startActivity(this);
        }
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        Log.d("result","onActivityResult");
    }

    @Override
    protected void onResume() {
        // Each resume re-reads the login state and reloads the event info, so coming back from
        // login or payment refreshes the pay and play state; mUid must be set before
        // requestNetPreHeartData because the follow-up requests send it.
        super.onResume();
        MobclickAgent.onResume(this);


        if (Tools.isEmptyString(Ku6SharedPreference.getLoginUserInfo(this).getUid())) {
            mUid = "0";
        } else {
            mUid = Ku6SharedPreference.getLoginUserInfo(this).getUid();
        }

        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        requestNetPreHeartData();
    }

    @Override
    protected void onPause() {
        // The position is saved before super.onPause; playback is fully stopped only when the
        // screen is finishing, otherwise it is paused.
        MobclickAgent.onPause(this);

        // 释放资源

        currentDuration = videoView.getCurrentPosition();
        super.onPause();
        if (isFinishing()) {
            videoView.stopPlayback();
        } else {
            videoView.pause();
        }
        sensorManager.unregisterListener(sensorEventListener);
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        isStop = true;
        if (videoView != null) {
            currentDuration = videoView.getCurrentPosition();
            videoView.stopPlayback();
        }
    }


    @Override
    protected void onStop() {
        // Stops playback and cancels any speed timer; isStop makes the next resume restart the
        // stream.
        if(isSendReport) {

        }
        isStop = true;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        onDestoryTimer();
        super.onStop();
    }

    /**
     * Asks for a viewing permission for mUid, vrId and a device tag; a body goes to
     * requestPreHeatPag_AuthorityResult, while a null body or a failure ends the chain with no UI
     * update.
     */
    private void requestNetUserAuthority() {
        retrofit2.Call<PreHeatPageAuthorityEntity> call = NetWorkEngine.toGet_vrliveDomain().PreHeatAuth(mUid, vrId, Tools.getPhoneTag(this));
        call.enqueue(new retrofit2.Callback<PreHeatPageAuthorityEntity>() {
            @Override
            public void onResponse(retrofit2.Call<PreHeatPageAuthorityEntity> call, retrofit2.Response<PreHeatPageAuthorityEntity> response) {
                if (response.body() != null) {
                    PreHeatPageActivity.this.requestPreHeatPag_AuthorityResult(response.body());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<PreHeatPageAuthorityEntity> call, Throwable t) {

            }
        });
    }

    /**
     * Asks whether mUid has bought vrId; only a non-null body is processed.
     */
    private void requestNetIsPayed() {
        retrofit2.Call<PreHeatPageInfoEntity> call = NetWorkEngine.toGet_vrliveDomain().PreHeatIsPayed(mUid, vrId);
        call.enqueue(new retrofit2.Callback<PreHeatPageInfoEntity>() {
            @Override
            public void onResponse(retrofit2.Call<PreHeatPageInfoEntity> call, retrofit2.Response<PreHeatPageInfoEntity> response) {
                if (response.body() != null) {
                    PreHeatPageActivity.this.requestPreHeatPag_IsPayedResult(response.body());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<PreHeatPageInfoEntity> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the loading view and fetches the event info; updateUI hides it again at the end of
     * whichever chain follows.
     */
    private void requestNetPreHeartData() {
        pageloading_loading.setVisibility(View.VISIBLE);
        retrofit2.Call<PreHeatPageInfoEntity> call = NetWorkEngine.toGet_vrliveDomain().PreHeatInfo(vrId);
        call.enqueue(new retrofit2.Callback<PreHeatPageInfoEntity>() {
            @Override
            public void onResponse(retrofit2.Call<PreHeatPageInfoEntity> call, retrofit2.Response<PreHeatPageInfoEntity> response) {
                if (response.body() != null) {

                    requestPreHeatPageInfoResult(response.body());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<PreHeatPageInfoEntity> call, Throwable t) {

            }
        });
    }
    /**
     * A failed result is read as not bought and the page updates at once with ISPAY_NOTPAY;
     * success marks the ticket as bought and still asks for permission, whether or not the event
     * is live, so the page updates only after that answer.
     */
    private void requestPreHeatPag_IsPayedResult(PreHeatPageInfoEntity mPreHeatPageInfoEntity) {
        if (mPreHeatPageInfoEntity != null) {
            if (!mPreHeatPageInfoEntity.isSuccess()) {
                Ku6Log.e("vrPre",mPreHeatPageInfoEntity.getMsg());
                isPayed = false;
                PayStatus = ISPAY_NOTPAY;
                updateUI();
            } else {
                Ku6Log.e("vrPre",mPreHeatPageInfoEntity.getMsg());
                isPayed = true;
                PayStatus = ISPAY_PAYED;
                requestNetUserAuthority();
            }
        }
    }

    /**
     * Unpacks the info and picks the next step: free events update at once unless live, where
     * permission comes first, and paid events check the purchase. A failed result only shows its
     * message, and a null value stops here with the loading view still shown.
     */
    private void requestPreHeatPageInfoResult(PreHeatPageInfoEntity mPreHeatPageInfoEntity) {
        if (mPreHeatPageInfoEntity != null) {
            if (!mPreHeatPageInfoEntity.isSuccess()) {
                Toast.makeText(this, mPreHeatPageInfoEntity.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                if (mPreHeatPageInfoEntity.getMap().getValue() != null) {
                    mPreHeatPageInfoValue = mPreHeatPageInfoEntity.getMap().getValue();
                    // Example: status 2 sets isLive true and liveStatus 2; status 5 sets isLive
                    // false and liveStatus -1.
                    switch (mPreHeatPageInfoValue.getStatus()) {
                        case 1:
                            isLive = false;
                            liveStatus = 1;
                            break;
                        case 2:
                            isLive = true;
                            liveStatus = 2;
                            break;
                        case 3:
                            isLive = false;
                            liveStatus = 3;
                            break;
                        default:
                            isLive = false;
                            liveStatus = -1;
                            break;
                    }

                    mTittle = mPreHeatPageInfoValue.getName();
                    // contains matches anywhere in the string, not only at the start; a value with
                    // neither scheme gets the http scheme prefix.
                    if(mPreHeatPageInfoValue.getShare_url().contains("http:") || mPreHeatPageInfoValue.getShare_url().contains("https:")) {
                        mShareUrl = mPreHeatPageInfoValue.getShare_url();
                    }else{
                        mShareUrl = "http://" + mPreHeatPageInfoValue.getShare_url();
                    }
                    // The share image is built from the picture path; mTittle, set above, is what
                    // requestShare checks before opening the board.
                    image = new UMImage(mContext,mPreHeatPageInfoValue.getPic_path());


                    if (!Tools.isEmptyString(mPreHeatPageInfoValue.getTips())) {
                        tv_time_desc.setText(mPreHeatPageInfoValue.getTips());

                    }
                    // Pictures arrive as one comma-separated string, so "a.jpg,b.jpg" gives two
                    // entries; an empty value leaves the entity's previous pictures in place.
                    String s = mPreHeatPageInfoValue.getPic_detail();

                    if (!Tools.isEmptyString(mPreHeatPageInfoValue.getText_detail())) {
                        mPrePicInfoEntity.setDecs(mPreHeatPageInfoValue.getText_detail());
                    }

                    if (!Tools.isEmptyString(s)) {
                        String[] picArray = s.split(",");
                        mPrePicInfoEntity.setPicStrings(picArray);
                    }

                    vrVideoPath = mPreHeatPageInfoValue.getPreheat_id();

                    // Each stream path is stored trimmed and only when non-empty.
                    if (!Tools.isEmptyString(mPreHeatPageInfoValue.getLive_stream().toString().trim())) {
                        normalLivePath = mPreHeatPageInfoValue.getLive_stream().toString().trim();
                    }
                    if (!Tools.isEmptyString(mPreHeatPageInfoValue.getLive_stream_180().toString().trim())) {
                        halfRoundPath = mPreHeatPageInfoValue.getLive_stream_180().toString().trim();
                    }
                    if (!Tools.isEmptyString(mPreHeatPageInfoValue.getLive_stream_360().toString().trim())) {
                        VrVideoLivePath = mPreHeatPageInfoValue.getLive_stream_360().toString().trim();
                    }
                    Ku6Log.e("vrPre","VrVideoLivePath=="+VrVideoLivePath);

                    // The close icon hides the description block; setVideoType shows it again for
                    // the m3u8 case and hides it for the live case.
                    iv_close_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            findViewById(R.id.rl_describe).setVisibility(View.GONE);
                        }
                    });


                    // Only need_pay 0 is free; any other value, not just 1, triggers the purchase
                    // check.
                    if (mPreHeatPageInfoValue.getNeed_pay() == 0) {
                        //不需要付费
                        PayStatus = ISPAY_FREE;
                        if (isLive) {
                            requestNetUserAuthority();
                        } else {
                            updateUI();
                        }
                    }else{
                        //需要付费，则判断是否买过此场次门票
                        requestNetIsPayed();
                    }

                }
            }
        }
    }

    /**
     * Error code -1 only shows a toast and stops here, without updateUI. Any other code, -2
     * included, keeps or replaces the token and goes on to combineUrl; -2 clears
     * isBlow_MAX_DEVICES so changePageInfo will not pick the live stream.
     */
    private void requestPreHeatPag_AuthorityResult(PreHeatPageAuthorityEntity netData) {
        if (netData != null) {
            if (netData.getErrorCode().equals("-1")) {
                Toast.makeText(PreHeatPageActivity.this,"鉴权失败，直播未开始",Toast.LENGTH_SHORT).show();
            } else {
                if (netData.getErrorCode().equals("-2")){
                    Toast.makeText(PreHeatPageActivity.this,"您的票已在多于3设备上使用",Toast.LENGTH_SHORT).show();
                    isBlow_MAX_DEVICES = false;
                }else {
                    isBlow_MAX_DEVICES = true;
                }

                String permissionString = netData.getMap().getValue();
                Ku6Log.e("VrPre","permissionString received=="+!Tools.isEmptyString(permissionString));
                if (!Tools.isEmptyString(permissionString)) {
                    permissionToken = permissionString;
                }
                combineUrl();
            }
        }
    }

    /**
     * Hides the loading view, lets changePageInfo start the matching stream, then pushes vrId and
     * the pay and live state into the shared entity and redraws the list so the buy button
     * matches.
     */
    private void updateUI() {

        pageloading_loading.setVisibility(View.GONE);

        changePageInfo();
        mPrePicInfoEntity.setVrId(vrId);
        mPrePicInfoEntity.setBtnAble(isPayed);
        mPrePicInfoEntity.setBtnStatus(PayStatus);
        mPrePicInfoEntity.setLiveStatus(liveStatus);
        adapter.mPrePicInfoEntity = mPrePicInfoEntity;
        adapter.notifyDataSetInvalidated();
        adapter.notifyDataSetChanged();
    }

    //拼接流地址：如带有Token的直播流地址
    private void combineUrl() {
        // Example: path P with token "a b+c" gives P?param=a+b%2Bc&action=pull, since URLEncoder
        // turns spaces into + and + into %2B; an empty path or token leaves that combined value as
        // it was.
        if (!Tools.isEmptyString(normalLivePath) && !Tools.isEmptyString(permissionToken)) {
            try {
                normalLiveCombinePath = normalLivePath + "?param=" + URLEncoder.encode(permissionToken, "utf-8") + "&action=pull";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        if (!Tools.isEmptyString(halfRoundPath) && !Tools.isEmptyString(permissionToken)) {
            try {
                halfRoundCombinePathUrl = halfRoundPath + "?param=" + URLEncoder.encode(permissionToken, "utf-8") + "&action=pull";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        if (!Tools.isEmptyString(VrVideoLivePath) && !Tools.isEmptyString(permissionToken)) {
            try {
                VrVideoLiveCombinePath = VrVideoLivePath + "?param=" + URLEncoder.encode(permissionToken, "utf-8") + "&action=pull";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
       // Runs whether or not any path was combined, so the page always refreshes after a
       // permission answer.
       updateUI();
        Ku6Log.e("VrPre","VrVideoLivePath=="+VrVideoLivePath);
    }
    /**
     * Trace: free and live gives ZHIBO, free and not live gives DIANBO. For paid events only a
     * bought ticket, a live event and isBlow_MAX_DEVICES true give ZHIBO; not bought, over the
     * device limit, or not live all give DIANBO.
     */
    void changePageInfo() {
       Ku6Log.e("vrpre","changePageInfo_Status=="+ "PayStatus=="+PayStatus + "isLive=="+isLive +"isPayed==" + isPayed + "isBlow_MAX_DEVICES=="+isBlow_MAX_DEVICES);
        if (PayStatus == ISPAY_FREE) {
            //免费的情况
            if (isLive) {
                setVideoType(ZHIBO);
            } else {
                setVideoType(DIANBO);
            }
        } else {//付费的情况
            if (!isPayed) {//没买票
                setVideoType(DIANBO);
            } else if (isPayed && isLive && isBlow_MAX_DEVICES ) {
                setVideoType(ZHIBO);
            } else if ((isPayed && !isBlow_MAX_DEVICES) &&isLive){
                setVideoType(DIANBO);
            }else if (!isLive){
                setVideoType(DIANBO);
            }
        }
    }
    /**
     * Does nothing without a network connection. DIANBO shows the controller and description and
     * plays the m3u8 URL; ZHIBO hides them, shows the popup trigger and plays
     * normalLiveCombinePath when it is non-empty.
     */
    private void setVideoType(int type) {
        if (Tools.isConnected(PreHeatPageActivity.this)){
            if (type == DIANBO) {
                mediaController.setVisibility(View.VISIBLE);
                iv_live_changetoactivity.setVisibility(View.GONE);
                findViewById(R.id.rl_describe).setVisibility(View.VISIBLE);
                findViewById(R.id.video_progressBar).setVisibility(View.GONE);
                //设置点播视频地址
                if(vrVideoPath != null ){
                    // Example: preheat id abc with rateValue 799 ends the URL with
                    // abc.m3u8?rate=799&fla= followed by the flag millis.
                    pathUri = Uri.parse("http://v.video.example/fetchwebm/" + vrVideoPath + ".m3u8" + "?rate=" + rateValue + "&fla=" + flag);
                    // A repeated call with the same id, when nothing has stopped playback, leaves
                    // it running; a changed id or isStop restarts it.
                    if(!vrVideoPath.equals(pathUri_Before) || isStop){//当视频不相同时才从头播放视频,不然就接着播放视频
                        isStop = false;
                        Ku6Log.e("devuser_Url",pathUri.toString());
                        try {
                            videoView.setVideoURI(pathUri);
                            videoView.start();
                        }catch (Exception e){
                            System.out.println(e.toString());
                        }
                        pathUri_Before = vrVideoPath;
                    }
                }

            } else if (type == ZHIBO ) {
                //设置直播地址
                if (normalLiveCombinePath != null && !normalLiveCombinePath.equals("")) {
                    // Compares with the string form of NET_REQUEST_CHECK_ERROR; a match shows a
                    // no-permission toast and leaves the player untouched.
                    if("3".equals(doget(normalLiveCombinePath))){
                        Ku6Log.e("vrpre","直播流视频错误code==3");
                        Toast.makeText(this, "您没有权限观看视频", Toast.LENGTH_SHORT).show();
                    }else{
                        try {
                            // When something is already playing, it is stopped and the view is
                            // re-initialised by initVideo before the live URI is set; that also
                            // builds a new controller, which is hidden just after.
                            if (videoView.isPlaying()) {
                                Ku6Log.e("vrpre","videoView.isPlaying");
                                videoView.stopPlayback();
                                videoView = (IjkVideoView) findViewById(R.id.video_view);
                                initVideo();
                            }
                            mediaController.setVisibility(View.GONE);
                            iv_live_changetoactivity.setVisibility(View.VISIBLE);
                            findViewById(R.id.rl_describe).setVisibility(View.GONE);
                            normalLivePathUri = Uri.parse(normalLiveCombinePath);
                            Ku6Log.e("devuser_Url","直播地址=="+normalLivePath);
                            videoView.setVideoURI(normalLivePathUri);
                            videoView.start();
                        }catch (Exception e){
                            System.out.println(e.toString());
                        }
                        findViewById(R.id.video_progressBar).setVisibility(View.GONE);
                    }
                }
            }

        }

    }

    /**
     * 保存通知播放到本地化
     */
    private void saveNotifyPlay(JSONObject json) {

        // Appends json to the array stored in preferences: an empty stored string starts a new
        // array, and a stored [x] plus y becomes [x,y]. A stored string that fails to parse throws
        // JSONException, which is printed, and nothing is saved.
        try {
            String jsonArrayStr = Ku6SharedPreference.GetNotifyPlayJsonStr(this);
            JSONArray jsonArray;
            if (jsonArrayStr.equals("")) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(jsonArrayStr);
            }
            jsonArray.put(json);
            Ku6SharedPreference.SaveNotifyPlayJsonStr(this, jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only logs: for each action key with a non-empty url array, each url is logged with the
     * action, so play mapped to [u1, u2] gives two pairs; null or empty arrays are skipped.
     */
    private void requestNetData(Map<String, String[]> map) {
        //1.遍历map集合
        Iterator<Map.Entry<String, String[]>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            String action = "";
            String[] urls = null;

            Map.Entry<String, String[]> entryKey = it.next();
            action = entryKey.getKey();
            urls = entryKey.getValue();
            if (null != urls && urls.length > 0) {
                //2.逐个记录url和action
                for (String url : urls) {
                    Ku6Log.e(Tag, "requestNetData_url" + url);
                    Ku6Log.e(Tag, "requestNetData_action" + action);
                }
            }
        }
    }


    private float averageSpeed;
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    private static boolean bisClicked = false;

    /**
     * Cancels and drops both the timer and its task, so with both null a second call does nothing;
     * onStop and message 200 call it.
     */
    private void onDestoryTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    Button btn_buyticket;


    /**
     * Code 100 adds one speed sample and keeps a running average truncated to two decimals. For
     * example, a total of 1001 over 3 samples gives 333.66. Code 200 cancels the timer. Code 300
     * (a like taken) checks the like box and shows the count. Any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    speedTime++;
                    // The cast needs a boxed Long in msg.obj, so any sender of message 100 must
                    // put a long there.
                    long speed = (long) msg.obj;
                    speedAll += speed;
                    tmpAvgSpeed = (int)(((float)speedAll / speedTime )* 100)/100.f;
                }
                break;
                case 200: {
                    onDestoryTimer();
                }
                break;
                case 300:
                    ivLove.setChecked(true);
                    ivLove.setText((String) msg.obj);
                    break;
                default:
                    break;
            }

        }
    };

    private static final int MAX_DEVICES = 3;

    /**
     * The share frame and share box open the share board; the like frame sends a like only while
     * the box is unchecked, so once a like succeeds no further likes are sent from this screen.
     */
    @OnClick({R.id.fl_share, R.id.fl_love, R.id.iv_share})

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_share:
            case R.id.iv_share:
                requestShare();
                break;
            case R.id.fl_love:

                if (!ivLove.isChecked()) {
                    requestLove();
                }
                break;


        }

    }

    /**
     * Sends a like for vrId. On success it posts message 300 with the map value as a string to
     * mHandler, which was created with the activity on the main thread, so the box and count
     * change there; failures and unsuccessful bodies change nothing.
     */
    private void requestLove() {

        retrofit2.Call<errorCodeMapMsgSuccess> call = NetWorkEngine.toGet_vrliveDomain().preHeatDianzan(vrId);
        call.enqueue(new retrofit2.Callback<errorCodeMapMsgSuccess>() {
            @Override
            public void onResponse(retrofit2.Call<errorCodeMapMsgSuccess> call, retrofit2.Response<errorCodeMapMsgSuccess> response) {
                Ku6Log.e("response=="+response.raw());

                if (null != response.body()&& response.body().getSuccess()) {
                    Message message = new Message();
                    message.what = 300;
                    message.obj = "" + response.body().getMap().getValue();
                    mHandler.sendMessage(message);
                }

            }

            @Override
            public void onFailure(retrofit2.Call<errorCodeMapMsgSuccess> call, Throwable t) {

            }
        });
    }

    /**
     * Set by the info result; requestShare and the share board read them.
     */
    private UMImage image;
    private String mShareUrl;
    private String mTittle = null;
    /**
     * Refuses to share until the info has supplied a title and vrId is present. The board lists
     * five platforms plus a custom button: the custom button copies mShareUrl to the clipboard,
     * and any platform starts a new share with the title, text, image and link.
     */
    private void requestShare(){
        if ( mTittle == null || vrId == null) {
            ToastUtil.ToastMessage(mContext, "网络不通，数据缺失");
            return;
        }
        Ku6Log.e("点击分享");

        new ShareAction((Activity) mContext)
                .setDisplayList( SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "ic_link2", "ic_link2")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // The custom entry is recognised by the show word it was added with.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {

                            Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_LONG).show();
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(mShareUrl);



                        } else {
                            new ShareAction((Activity) mContext).withText("来自定义分享面板")
                            .withTitle(mTittle)
                            .withText("来自星河视频App")
                            .withMedia(image)
                            .withTargetUrl(mShareUrl)
                            .setPlatform(share_media)
                            .setCallback(umShareListener).share();

                        }

                    }
                }).withTitle(mTittle)
                .withText("来自星河视频App")
                .withMedia(image)
                .withTargetUrl(mShareUrl)
                .setCallback(umShareListener).open();



    }

    /**
     * Reports share outcomes as toasts; the one platform whose enum name the code checks gets the
     * favourite wording, and all others get the shared wording.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, platform + " 收藏成功啦",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, platform + " 分享成功啦",
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦",
                    Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(mContext, platform + " 分享取消了",
                    Toast.LENGTH_SHORT).show();
        }
    };

}
