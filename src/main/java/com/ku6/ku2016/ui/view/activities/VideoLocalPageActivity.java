/*
 * Plays one video full screen in landscape, using the vid extra directly as the player path, and
 * reports on the session. Creation binds views, builds the player and controller, forces landscape
 * and starts a one-second timer that samples received bytes to average the download rate. Each
 * onResume arms a prepared listener that starts playback when Wi-Fi or mobile play is allowed.
 * onStop posts a play report unless a player error cleared isSendReport, and onDestroy releases or
 * backgrounds the player, then stores the watch-history entry built at creation. A second path
 * fetches a redirect target and plays it through a main-thread handler, and play notifications are
 * queued in preferences while offline.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.alipay.DianBoPayActivity;
import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.VideoDetailContentFmAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.data.DBController;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.DBWatchHistoryEntry;
import com.ku6.ku2016.entity.DataStringResultEntity;
import com.ku6.ku2016.entity.ResultEntity;
import com.ku6.ku2016.entity.VideoPageInfoList;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.IpConvert;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import tv.danmaku.ijk.media.example.widget.media.AndroidMediaController;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;


public class VideoLocalPageActivity extends BaseAppCompatActivity{
    /**
     * Filled by the generated binder during ButterKnife.bind in onCreate and nulled by its unbind.
     */
    @Bind(R.id.video_view)IjkVideoView mVideoView;
    @Bind(R.id.pb_loading)ProgressBar pbLoading;
    @Bind(R.id.centerLayout)RelativeLayout centerLayout;
    @Bind(R.id.toolbar)Toolbar toolbar;

    VideoDetailContentFmAdapter mAdapter;
    private AndroidMediaController mMediaController;
    private Uri mPathUri; //视频源Url
    private String mVideoPath;
    private boolean mBackPressed = false;
    private boolean isStop =false;
    private boolean isNeedPay =false;        //是否需要付费
    private boolean isHavePay =false;        //是否已经付费
    private boolean isHaveAuthor =false;  //是否是作者，用户判断是否用同时作者，是否有播放权限
    /**
     * Set in initVideoView once native profiling has begun; onDestroy calls native_profileEnd only
     * when this is true.
     */
    private boolean IjkMediaPlayerIsBegin =false; //免得在没初始化就release资源。
    private String mCookieSecure =null;
    private String mCookie =null;
    private boolean isAllowChangeOrientation =true;
    private String mNeedPayPath;
    /**
     * Last redirect target read by doget; because it is a field, it is also what doget returns
     * when its request throws.
     */
    private String location=null;
    private String mFileId=null;
    private boolean isBlockPay=false;
    private Integer videoTime=null;
    private String vid;

    /**
     * Baseline for the rate sampler: a timestamp of 0 means nothing has been sampled yet, so the
     * next tick only records a baseline.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private float diffTime = 0;
    private long extraSpeed = 0 ;
    private Timer mTimer = null;
    /**
     * Count and byte-per-second sum of rate samples; tmpAvgSpeed is their mean truncated to two
     * decimals.
     */
    private int speedTime = 0;
    private long speedAll = 0 ;
    private float tmpAvgSpeed= 0;
    /**
     * Cleared by the player error listener so that onStop skips the play report for a failed
     * session.
     */
    private boolean isSendReport = true;
    private String mVTittle;
    private String mVPicURl;
    /*
    * 横竖屏
    * */
    private int  mHeight;
    private  int mWidth;

    //视频播放时间
    long flag;
    /**
     * Stays false when there is no connection at all, so playback then depends only on
     * Constant.isPlayWith4G.
     */
    private boolean isWifi;
    private float averageSpeed;
    private int mUserCategoryId; //用于接口统计
    //启动预览页面
     public static void startActivity(Context activity, String vid){
         Intent intent = new Intent(activity, VideoLocalPageActivity.class);
         intent.putExtra("vid",vid);
         activity. startActivity(intent);
     }
    //启动预览页面
    public static void startActivity(Context activity,String vid,String tittle,String picUrl){
        Intent intent = new Intent(activity, VideoLocalPageActivity.class);
        intent.putExtra("vid",vid);
        intent.putExtra("videoTittle",tittle);
        intent.putExtra("videoPicURL",picUrl);
        activity. startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, as Android refuses it
        // afterwards; the full-screen flags hide the status bar for the player.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_localvideopage);
        // Binding happens before super.onCreate, so the bound views are already set for anything
        // the base class runs from its own onCreate.
        ButterKnife.bind(this);

        /*获取播放时间*/
        flag=System.currentTimeMillis();
        /*是否有网络连接*/
        if(Tools.isConnected(this)){
            // A connected non-Wi-Fi network only warns with a toast; with no connection only the
            // no-network toast appears and isWifi keeps its false default.
            if(!Tools.isWifi(this)){
                isWifi=false;
                ToastUtil.ToastMessage(this,"您正在使用移动网络");
            }else{
                isWifi=true;
            }
        }else{
            ToastUtil.ToastMessage(this,"无网络连接");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
    }
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Setup runs on every creation, including recreation from a saved state.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_shape);
        toolbar.setVisibility(View.VISIBLE);
        // The navigation button finishes directly without onBackPressed, so mBackPressed stays
        // false for the background-play check in onDestroy.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { VideoLocalPageActivity.this.finish(); }
        });
        toolbar. setTitle("");

    /*获取屏幕宽高*/
        Point point=new Point();
        // The short side is kept as width. setLandscapeState swaps width and
        // height to get the landscape box.
        getWindowManager().getDefaultDisplay().getSize(point);
        // Example: a 1920x1080 or a 1080x1920 reading both give mWidth 1080 and mHeight 1920, so
        // later layout math does not depend on the rotation at this moment.
        mWidth=Math.min(point.x,point.y);
        mHeight=Math.max(point.x,point.y);
    /*获取视频Uri */
    vid=getIntent().getStringExtra("vid");
        // The history entry is made here from the extras and written in onDestroy, either locally or
        // after the server accepts it.
        mWatchVideoHistoryEntry =new DBWatchHistoryEntry();
        mWatchVideoHistoryEntry.setvId(vid);
        mWatchVideoHistoryEntry.setTittle(getIntent().getStringExtra(Constant.VIDEOTITTLE));
        mWatchVideoHistoryEntry.setPicPath(getIntent().getStringExtra(Constant.VIDEOPICURL));
        mWatchVideoHistoryEntry.setAt(System.currentTimeMillis());
        // The vid itself is used as the player path; without the extra no source is set here.
        if(vid!=null){
            Ku6Log.e("initvideo_==" +vid);
           mVideoView.setVideoPath(vid);
    }/*对vid进行判断*/

    /*音量调节*/
    audioManager = (AudioManager) getSystemService(Context. AUDIO_SERVICE);
    // Read once for the volume state kept with the gesture fields further down.
    mMaxVolume = audioManager. getStreamMaxVolume(AudioManager. STREAM_MUSIC);
    //播放器UI
    initVideoView();
        //设置横屏
          setLandscapeState();
    //上报
    initReportData();
    }
    /**
     * Creates the controller tied to the support action bar, loads the player libraries and
     * attaches the controller and error listener to the video view; it must run before
     * setLandscapeState, which calls mMediaController.zoomOut.
     */
    private void initVideoView() {
        ActionBar actionBar  = getSupportActionBar();
        mMediaController = new AndroidMediaController(this);
        mMediaController.setSupportActionBar(actionBar);

        // The size-toggle listener is empty, so the controller's size button does not switch
        // orientation here.
        mMediaController.setOnChangeSizeListener(new View. OnClickListener() {  //横竖屏切换
    @Override public void onClick(View v) {
  }        });

    // The native libraries are loaded before native_profileBegin because that call goes into them;
    // the flag then lets onDestroy pair it with native_profileEnd.
    IjkMediaPlayer.loadLibrariesOnce(null);
    IjkMediaPlayer. native_profileBegin("libijkplayer.so");
    IjkMediaPlayerIsBegin = true;
     Ku6Log.e("initvideo_path==" + mVideoPath);
    mVideoView.setMediaController(mMediaController);
    mVideoView. setOnErrorListener(new IMediaPlayer.OnErrorListener() {
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // A player error marks the session so onStop sends no play report.
        isSendReport=false;
        return false;
  }   });
    }
    //实际播放视频
    private void videoPlay(){
          Ku6Log.e("initvideo_play");
      // Playback is gated on Wi-Fi or the global mobile-play switch; otherwise only a toast
      // appears and no prepared listener is set.
      if(isWifi==true||Constant.isPlayWith4G){
           centerLayout.setVisibility(View.VISIBLE);
           Ku6Log.e("initvideo_beforePrepare");
          // The listener is replaced on every resume; playback starts only inside this callback,
          // once the player reports it is prepared, and the loading bar is hidden there.
          mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
          @Override
              public void onPrepared(IMediaPlayer mp) {
              pbLoading.setVisibility(View.GONE);
              Ku6Log. e("initvideo_Prepare");
              mp.start();
          }
      });
  }else {
      //弹框
         ToastUtil.ToastMessage(this,"当前不允许移动网络播放,请在设置中改变");
  }
    }

    @Override public void onBackPressed() {
        // Marks a back-key exit, which makes onDestroy stop and release the player instead of
        // entering background play.
        mBackPressed = true;
        super.onBackPressed();
    }
    @Override protected void onResume() {
        super.onResume();
        // videoPlay runs on every resume, not only the first, re-showing centerLayout and
        // re-arming the start-on-prepared listener.
        videoPlay();
        MobclickAgent.onResume(this);
    }
    @Override protected void onStop() {
        MobclickAgent. onPause(this);
        Ku6Log. e("onStop");
       //异步上传记录
        if(isSendReport){              requestSendReportData(); }
        isStop=true;
        if (mVideoView != null) {mVideoView.pause();}
        super.onStop();
    }

    @Override  protected void onDestroy() {
        // mBackPressed is set only by onBackPressed, so finishing from the toolbar or through the
        // landscape back-key path still allows background play.
        if (!mBackPressed && mVideoView.isBackgroundPlayEnabled()) {
          mVideoView.enterBackground();
    } else { mVideoView.stopPlayback(); mVideoView.release(true);

        mVideoView.stopBackgroundPlay();
       }
        if (IjkMediaPlayerIsBegin) { IjkMediaPlayer.native_profileEnd(); }
        //加入历史 ； 本地
        if(Ku6SharedPreference.isLogin(this)){
            requestAddWatch(vid);
        }else if(mWatchVideoHistoryEntry!=null){
            Ku6Log.e("数据库写入");
            DBController.getInstance(getApplicationContext()).newOrUpdate(mWatchVideoHistoryEntry);
        }
        super.onDestroy();
    }

    /**
     * Posts the vid to the watch-history endpoint; the local write happens in the callback, after
     * onDestroy has returned, and is skipped on failure, on an empty body or on an err result.
     */
    private void requestAddWatch(String mVid){
        NetWorkEngine.toGet_NEWdomain().addWatchHistory(mVid).enqueue(new retrofit2.Callback<ResultEntity>() {
        @Override
        public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
            Ku6Log.e("response = raw = " + response.raw());
            if (response.body()!=null&&!response.body().getResult().equals("err")) { //写入
            DBController.getInstance(getApplicationContext()).newOrUpdate(mWatchVideoHistoryEntry); }
        }
         @Override
        public void onFailure(Call<ResultEntity> call, Throwable t) {
            Ku6Log.e("response = raw Throualbe= " + t. getMessage());
     }    });
    }

    //跳转购买video
    private void JumpToPayVODPage(){
        // mFileId starts null, and while it is null only a toast is shown instead of the purchase
        // screen.
        if(mFileId!=null) {
        DianBoPayActivity.startActivity(this,mFileId,vid);
    }else {
        ToastUtil.ToastMessage(this,"无法获取视频Id");
    }
    }
    /**
     * Passing mHeight as width and mWidth as height fills the landscape screen: on a 1080x1920
     * display centerLayout becomes 1920 wide and 1080 tall.
     */
    private void setLandscapeState(){
        Ku6Log.e("mWidth ==" +mWidth,"mHeight=="+mHeight);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
    centerLayout.setLayoutParams(new RelativeLayout.LayoutParams(mHeight,mWidth));
    mMediaController.zoomOut();
    }

    /**
     * Sizes centerLayout to full width at 16:9 with integer math; for mWidth 1080 the height is
     * 1080*9/16 = 607.
     */
    private void setPortraitState(){
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
    mMediaController.hide();
    centerLayout.setLayoutParams(new RelativeLayout.LayoutParams(mWidth,mWidth*9/16));
    mMediaController.zoomIn();
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        Ku6Log. e("onTouchEvent");
        return super.onTouchEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        Ku6Log. e("onKeyDown");
        // In landscape, the first back press
        // goes to super.onBackPressed directly, so mBackPressed stays false, and then also reaches
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && getResources(). getConfiguration().orientation ==Configuration.ORIENTATION_LANDSCAPE) {
       super.onBackPressed();
        }return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Blocking GET that only captures the redirect target: redirects are turned off so the
     * Location header can be read rather than followed, and the stored cookies are sent. The value
     * goes to handler as message 1 under key locationUrl and is also returned.
     */
    public String doget(String url){

        try{
            System. out. println("apiurl:"+url);
            URL server=null;

            server=new URL(url);
            HttpURLConnection conn =(HttpURLConnection)server.openConnection();
            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(false); //不自动跳转

            conn.addRequestProperty("Accept-Charset" ,"UTF-8;");
            conn.addRequestProperty("User-Agent" ,"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2.8) Firefox/3.6.8" );
            conn.addRequestProperty("Referer" ,"http://www.videosite.example/" );
            conn.setRequestProperty("Cookie", Ku6SharedPreference. GetCookies(this));
            conn.connect();
            location = conn.getHeaderField("Location");

            Ku6Log.e("conn==" + conn.toString());
            Ku6Log.e("conn==2" + conn.getContent());
            Ku6Log.e("location==" + location);
            conn.disconnect();

            Message msg = new Message();
            msg.what = 1;

            Bundle bundle = new Bundle();
            bundle.putString("locationUrl", location);
            msg.setData(bundle);
            handler.sendMessage(msg);

        }catch(Exception e){
     e.printStackTrace();
        }
        return location;
    }



    /**
     * Created during construction on the main thread, so doget can run on another thread while
     * setVideoPath and videoPlay run here; a null location leaves the current source unchanged.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            if(msg.what == 1){
                String str = msg.getData().getString("locationUrl");
                Ku6Log.e("str----------------->" + str);
                if(str!=null){
                    mVideoView.setVideoPath(str);
                    videoPlay();
                }
            }

        }
    };
    private int mPlen=0;
    /**
     * Filled once in initReportData and sent with every play report; mUUid is drawn anew for each
     * activity instance.
     */
    private String mUUid=null;
    private String mIp=null;
    private String mKuid=null;
    /*
    *
    * 尝试统计播放时间
    * */
    private void notifyServerPlayStart(boolean isBeg,boolean isOl,String ttLen,String plLen,String plPer){
        try{
            JSONObject videonotify=new JSONObject();
            videonotify.put("vid",vid);
            videonotify.put("categoryid",mUserCategoryId);
            videonotify.put("isBeg",isBeg);//是否为正常播放true:播放前段 false：播放后端
            videonotify.put("isOL",isOl);//播放是否在线true:未播完 false:播完的
            videonotify.put("ttLen", ttLen);//总共播放长度
            videonotify.put("plLen",plLen);//此次播放长度
            videonotify.put("plPer",plPer);//播放百分比
            videonotify.put("logTime",Tools.getDateFromMillisecond(System.currentTimeMillis()));//记录时间
            JSONArray videoPlay=new JSONArray();
            videoPlay.put(videonotify);

            JSONObject json=new JSONObject();
            json.put("ksid",Constant.ksid);
            json.put("channelId",Constant.CHANNELID);
            json.put("ct","1");
            json.put("clientName",Constant.CLIENTNAME);
            json.put("videoPlay",videoPlay);

            if (Tools.isConnected(this)){
                notifyServerPlayNet(json.toString());
                getNotifyPlay();//重发离线数据
         } else {
                saveNotifyPlay(json);
            }
        }catch(Exception e){            e.printStackTrace(); }
    }

    private void notifyServerPlayNet(String jsonStr){

        // Both callbacks are empty, so the outcome of the POST is not acted on.
        NetWorkEngine.toGetMBaseInfo().postPlayData(jsonStr).enqueue(new retrofit2.Callback<DataStringResultEntity>() {
            @Override
            public void onResponse(Call<DataStringResultEntity> call, Response<DataStringResultEntity> response) {
            }

            @Override
            public void onFailure(Call<DataStringResultEntity> call, Throwable t) {
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Sends every queued envelope and then clears the stored queue at once, without waiting for
     * the asynchronous sends. A parse failure throws before the clearing, leaving the stored text
     * in place.
     */
    private void getNotifyPlay(){

        try{
            String jsonArrayStr=Ku6SharedPreference.GetNotifyPlayJsonStr(this);

            JSONArray jsonArray=null;
            if(jsonArrayStr.equals("")){
                jsonArray=new JSONArray();

            }else{
                jsonArray=new JSONArray(jsonArrayStr);
            }
            for(int i=0;i<jsonArray.length();i++){
                notifyServerPlayNet(jsonArray.get(i).toString());
            }
            Ku6SharedPreference.SaveNotifyPlayJsonStr(this, "");

        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Read, append, write: a stored queue of two envelopes becomes three. On a parse failure the
     * new record is dropped and the stored text is kept.
     */
    private void saveNotifyPlay(JSONObject json){

        try{
            String jsonArrayStr=Ku6SharedPreference.GetNotifyPlayJsonStr(this);

            JSONArray jsonArray=null;
            if(jsonArrayStr.equals("")){
                jsonArray=new JSONArray();

            }else{
               jsonArray=new JSONArray(jsonArrayStr);
            }
            jsonArray.put(json);
            Ku6SharedPreference.SaveNotifyPlayJsonStr(this, jsonArray.toString());

        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    //初始化
    private void initReportData(){
        // The first tick runs at once and then every second; the UUID drawn next identifies this
        // session in every report.
        mTimer = new Timer();
        mTimer.schedule(task, 0, 1000);
        mUUid =UUID.randomUUID().toString();
        mIp= IpConvert.long2ip(Tools.getIpAddress(this));
        mKuid=Tools.doGetPhoneMac(this);
    }

    //发送请求
    private void requestSendReportData(){
        Tools.setFlag("vvPort");
        // Sends a play event with vid, session UUID, logged-in uid, IP, the doGetPhoneMac value
        // and an android_ version tag; both callbacks are empty.
        NetWorkEngine.toADDDomain().postUserInfoData("play",vid,mUUid, Ku6SharedPreference. getLoginUserInfo(this). getUid(), mIp, mKuid,
                "android_" + Tools.doGetVersionName(this)).enqueue(new retrofit2.Callback<DataStringResultEntity>() {
            @Override
            public void onResponse(Call<DataStringResultEntity> call, Response<DataStringResultEntity> response) {
            }
            @Override
            public void onFailure(Call<DataStringResultEntity> call, Throwable t) {
            }    });
    }
    //平均码流
     private void showNetSpeed(int count) {
          // Tick 1 records the baseline and ticks 2 to 9 each post one rate sample. Tick 10 posts
          // 200, which cancels the timer, so the average covers at most eight samples.
          if (count == 10) {
              mHandler.sendEmptyMessage(200);
          } else {
              long nowTotalRxBytes = Tools.getUidRxBytes(this);
              long nowTimeStamp = System.currentTimeMillis();
              if (lastTimeStamp == 0) {
                  lastTimeStamp = nowTimeStamp;
                  lastTotalRxBytes = nowTotalRxBytes;
                  return;
              }
              // Bytes per second over the elapsed interval: 500000 bytes in 1000 ms gives
              // 500000*1000/1000 = 500000. Multiplying before dividing keeps precision for
              // intervals shorter than a second.
              long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));

              lastTimeStamp = nowTimeStamp;
              lastTotalRxBytes = nowTotalRxBytes;

              // This runs on the timer thread; the sample reaches the main thread through
              // mHandler, so the running sums are only updated there.
              Message msg = mHandler.obtainMessage();
              msg.what = 100;
              msg.obj = speed;
              mHandler.sendMessage(msg);
        }
    }
    /**
     * Its counter i counts ticks on the timer thread and feeds showNetSpeed; onDestoryTimer
     * cancels it and nulls the field.
     */
    TimerTask task = new TimerTask() {
        int i = 0;
        @Override
        public void run() {
            i++;
            showNetSpeed(i);
        }
    };
    //计算流量
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    speedTime++;
                    long speed = Long.valueOf(msg.obj + "");
                    speedAll += speed;
                    // The mean is truncated to two decimals: speedAll 1000 over speedTime 3 gives
                    // 333.333, times 100 is 33333 as an int, divided by 100 is 333.33.
                    tmpAvgSpeed = (((int) ((1f * speedAll / speedTime) * 100)) / 100f);
                    break;
                case 200:
                    // Tick 10 ends sampling; tmpAvgSpeed keeps the last mean computed.
                    onDestoryTimer();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Cancels and drops both the timer and the task; the null checks make repeat calls do nothing.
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
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    private static final int GESTURE_MODIFY_PROGRESS = 0;
    private static final int GESTURE_MODIFY_BRIGHT = 1;
    private static final int GESTURE_MODIFY_VOLUME = 2;
    private GestureDetector mGestureDetector;
    private int mVolume = -1;
    private float mBrightness = -1f;
    /**
     * Starts in progress mode; the three constants above select which quantity a gesture changes.
     */
    private int GESTURE_FLAG =GESTURE_MODIFY_PROGRESS;
    private boolean firstScroll = true;
    private long playingTime=0;     //播放时间
    private AudioManager audioManager;
    private int mMaxVolume;
    private long videoTotalTime=0;
    /**
     * Created in initAllMembersView and written in onDestroy, or later in the requestAddWatch
     * callback.
     */
    private DBWatchHistoryEntry mWatchVideoHistoryEntry =null;


    /**
     * Resets volume and brightness to their initial -1 and restarts the 3-second delay before the
     * controller hides; removing the pending message first makes repeated calls push the hide back
     * instead of stacking.
     */
    private void endGesture() {
        mVolume = -1;
        mBrightness = -1f;
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 3000);
    }

    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message hides the controller, whatever its what value.
            mMediaController.hide();
        }
    };

    @Override public void onClick(View v) { }

}
