/*
 * Plays one video at the top of a detail page and hosts a detail fragment beneath it, which
 * reports video data back through sendto. The static starters put the vid, cover path and optional
 * comment id into the Intent. initParms reads them, and initView wires the views and the player
 * listeners. doBusiness registers the screen receiver, takes the wake lock, adds the fragment and
 * starts playback. When a video completes, it either chains to the first related video
 * (continuous-play setting plus Wi-Fi) or shows the completion overlay. The flags isStop,
 * isLockScreen and isPauseByUser are shared by the lifecycle callbacks, the surface callback and
 * the screen receiver, and decide whether playback may resume on its own.
 */
package com.ku6.kankan.view.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.RelationVideoEntity;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.interf.FragmentInterface;
import com.ku6.kankan.utils.CustomShareListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.fragment.VideoPlayDetailFragment;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.media.Ku6AndroidMediaController;

import videomanage.controller.VideoControllerView;
import videomanage.manager.SingleVideoPlayerManager;
import videomanage.manager.VideoPlayerManager;
import videomanage.meta.CurrentItemMetaData;
import videomanage.meta.MetaData;
import videomanage.playermessages.VideoPlayerStatusListener;
import videomanage.ui.MediaPlayerWrapper;
import videomanage.ui.VideoPlayerView;
import videomanage.utils.Utils;

/**
 * Implements FragmentInterface so the hosted detail fragment can push VideoDetailInfoData or
 * RelationVideoEntity objects into sendto, which drives what this activity plays.
 */
public class DetailVideoPlayerActivity extends BaseActivity implements FragmentInterface {

    /**
     * Read from the "vid" extra in initParms. When it stays null, doBusiness shows a toast and
     * closes the page after two seconds instead of playing.
     */
    String mVid = null; // 当前的视频id

    /**
     * Must stay equal to the literal "PicPath" key that the static starters write, or the cover
     * path is lost.
     */
    private final String PICPATH = "PicPath";
    /**
     * Shared by startActivityToCommentDetailPage and initParms. A non-null value makes doBusiness
     * open the fragment in comment mode.
     */
    private static final String COMMENTID = "commentId";

    private ImageView iv_complete_back, iv_play;
    ImageView ivPlay;
    private Uri mPathUri;
    private LinearLayout ll_replay, ll_share;

    private ProgressBar pb_loading;

    private boolean mBackPressed; //backpress进入后台

    boolean IjkMediaPlayerIsBegin = false; // Ijk的开始播放标志
    /**
     * Set true in onPause and onStop and false in onResume. A first frame that arrives while it is
     * true is paused at once, and screen-on or unlock will not restart the player while it is
     * true.
     */
    private boolean isStop; // 当前页面不可见标志

    /**
     * All playback in this page goes through playNewVideo and stopAnyPlayback on this manager,
     * with mVideoPlayerView as the target view.
     */
    private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(null);
    /**
     * Set when the player reports it is prepared. mProgressRunnable divides by it, and while it is
     * 0 the runnable stops rescheduling itself.
     */
    private long duration = 0;

    /**
     * Maintained by ScreenBroadcastReceiver. While true, surfaceReCall does not restart playback
     * after the surface is recreated.
     */
    private boolean isLockScreen = false; // 手机锁定屏幕状态标识位

    /**
     * Runs mProgressRunnable on the main thread. All its callbacks are cleared in onDestroy and
     * whenever playback stops, completes or fails.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Captured once in initView from the display size at that moment. setLandscapeState swaps
     * them, and setPortraitState derives a 16:9 height from mWidth.
     */
    private int mWidth, mHeight; // 屏幕宽高

    private Toolbar tb_back;

    /**
     * The video being shown. It starts with only the vid from the Intent, and sendto fills or
     * replaces it once the fragment has loaded data.
     */
    private RelationVideoEntity mRelationVideoEntity = new RelationVideoEntity();
    /**
     * First related video from the detail data, used for continuous play. sendto sets it to null
     * when there are no related videos, and the completion handler checks for that.
     */
    private RelationVideoEntity nextVideoEntity = new RelationVideoEntity();

    private MyHandler mMyHandler;

    private FrameLayout mVideoFloatContainer;

    private Ku6AndroidMediaController mMediaController;

    private View mVideoLoadingView;
    private View mVideoPlayerBg;

    private ProgressBar mVideoProgressBar;

    private ImageView mVideoCoverMask;

    private VideoControllerView mCurrentVideoControllerView;

    private RelativeLayout rlplaycomplete;
    private ImageView ivComplete_back;
    private String mPicPath = null; // 首页跳转至本页面后图片地址
    private String mCommentId = null;
    private boolean isSendReport;
    RelativeLayout centerLayout;
    /**
     * The current* fields snapshot the video actually playing, which can differ from
     * mRelationVideoEntity after continuous play. Replay and share read these fields.
     */
    private String currentCid;
    private String currentPicPath;
    private String currentTitle;
    private String currentDesc;
    private String currentUploadTime;
    private String currentVid;
    private String currentVideoPath = null;
    private String mVideoPath;
    private FrameLayout mFragmentLayout;
    FrameLayout mFramelayoutForFrag;
    private VideoPlayDetailFragment mVideoPlayDetailFragment = null;
    /**
     * Set true by the controller's pause and false by its start. It stops surfaceReCall and the
     * screen receiver from restarting a video the user paused.
     */
    private boolean isPauseByUser; // 是否是用户主动暂停视频
    /**
     * Last buffering percentage (0–100) from the player, returned to the controller and scaled by
     * 10 in mProgressRunnable.
     */
    private int mCurrentBuffer;

    VideoPlayerView mVideoPlayerView;

    /**
     * 启动详情页
     */
    public static void startActivity(Context activity, String vid) {
        // The vid is the only extra, so the page opens without a cover image until rendering
        // starts.
        Intent intent = new Intent(activity, DetailVideoPlayerActivity.class);
        intent.putExtra("vid", vid);
        activity.startActivity(intent);
    }

    /**
     * 启动详情页，并传入封面图片地址
     */
    public static void startActivity(Context activity, String vid, String PicPath) {
        // Adds the cover path under "PicPath" so initView can show it over the player while the
        // stream loads.
        Intent intent = new Intent(activity, DetailVideoPlayerActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("PicPath", PicPath);
        activity.startActivity(intent);
    }

    /**
     * 启动详情页并定位到评论
     */
    public static void startActivityToCommentDetailPage(Context activity, String vid, String PicPath, String commentId) {
        // The extra commentId switches doBusiness to create the fragment in comment mode.
        Intent intent = new Intent(activity, DetailVideoPlayerActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("PicPath", PicPath);
        intent.putExtra(COMMENTID, commentId);
        activity.startActivity(intent);
    }

    @Override
    public void initParms(Bundle parms) {

        // With null params all three fields stay null, so doBusiness later takes its
        // toast-and-close path.
        if (parms != null) {
            mVid = parms.getString("vid");
            mPicPath = parms.getString(PICPATH);
            mCommentId = parms.getString(COMMENTID);

        }
        // Seeds the entity with the vid so combineNormalVideoPath and videoPlay work before the
        // fragment has sent any detail data.
        mRelationVideoEntity.setVid(mVid);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_playdetailinfo;
    }

    @Override
    public void initView(final View view) {

        // Display size in the orientation current at creation. Later rotations do not refresh
        // mWidth and mHeight.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        mWidth = point.x;
        mHeight = point.y;

        centerLayout = (RelativeLayout) view.findViewById(R.id.centerLayout);

        // The no-argument Handler constructor binds to the calling thread's Looper, here the UI
        // thread, so messages 5 and 6 run on the UI thread.
        mMyHandler = new MyHandler();

        mVideoFloatContainer = (FrameLayout) view.findViewById(R.id.layout_float_video_container);

        mVideoPlayerBg = (ImageView) view.findViewById(R.id.video_player_bg);
        mVideoCoverMask = (ImageView) view.findViewById(R.id.video_player_mask); // 填充至detail页的遮盖图片
        mVideoPlayerView = (VideoPlayerView) view.findViewById(R.id.video_player_view);
        mVideoLoadingView = view.findViewById(R.id.video_progress_loading);
        mVideoProgressBar = (ProgressBar) view.findViewById(R.id.video_progress_bar);
        rlplaycomplete = (RelativeLayout) view.findViewById(R.id.rl_playcomplete);
        ivComplete_back = (ImageView) view.findViewById(R.id.iv_complete_back);
        // The loading view stays visible until the player reports
        // MEDIA_INFO_VIDEO_RENDERING_START.
        mVideoLoadingView.setVisibility(View.VISIBLE);
        if (mPicPath != null) {
            mVideoCoverMask.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(mPicPath)
                    .placeholder(R.color.color_6a6a6a)
                    .into(mVideoCoverMask);
        }

        ll_replay = (LinearLayout) view.findViewById(R.id.ll_replay);
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);

        // fragment填充区
        mFramelayoutForFrag = (FrameLayout) view.findViewById(R.id.layout_frag_detail_inactivity);

        // Screen-bright lock with ON_AFTER_RELEASE, tagged with the base class TAG. doBusiness and
        // onResume acquire it; onStop and stopPlaybackImmediately release it.
        PowerManager pManager = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);

        /**
         * 防止点击底层控制条
         */
        rlplaycomplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        /**
         * 重播
         */
        ll_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays currentVid rather than mVid, so after continuous play the last played
                // video restarts from the beginning.
                if (mVideoPlayerView != null && currentVid != null && mVideoPlayerManager != null && centerLayout != null) {
                    currentVideoPath = combineVideoPath(currentVid);
                    mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0, centerLayout), mVideoPlayerView, currentVideoPath);
                    // 点播过程，发送记录VV请求
                    Tools.requestVVData(DetailVideoPlayerActivity.this, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
                    rlplaycomplete.setVisibility(View.GONE);
                }
            }
        });

        // 分享按钮点击事件
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建分享图标
                UMImage mUMImage;

                // Picks the share thumbnail: the default video image when picpath is empty, the
                // remote picpath otherwise, and the launcher icon if building either throws.
                try {
                    if (Tools.isEmptyString(mRelationVideoEntity.getPicpath())) {
                        mUMImage = new UMImage(
                                DetailVideoPlayerActivity.this, R.mipmap.default_video);
                    } else {
                        mUMImage = new UMImage(
                                DetailVideoPlayerActivity.this, mRelationVideoEntity.getPicpath());
                    }
                } catch (Exception e) {
                    mUMImage = new UMImage(
                            DetailVideoPlayerActivity.this, R.mipmap.ic_launcher);
                }
                // 创建视频对象
                UMVideo mUMVideo = new UMVideo("http://m.video.example/watch/" + mRelationVideoEntity.getVid()+".html");
                mUMVideo.setThumb(mUMImage);
                // The share content comes from the current* snapshot, so it describes the video
                // playing now.
                Tools.share(DetailVideoPlayerActivity.this, currentPicPath, currentVid, currentTitle, currentDesc, new CustomShareListener(DetailVideoPlayerActivity.this));
            }
        });

        mVideoPlayerView.setVideoPlayerStatusListener(new VideoPlayerStatusListener() {
            @Override
            public void surfaceReCall(Boolean canStart) {
                // Runs when the surface is recreated. It restarts playback only when the screen is
                // unlocked, a state exists, the video has not completed and the user did not pause
                // it.
                if (canStart) {
                    if (!isLockScreen && mVideoPlayerView != null && mVideoPlayerView.getCurrentState() != null && mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED && !isPauseByUser) { // 当播放完成后，surface销毁，重新创建后不需要自动播放
                        if (checkMediaPlayerInvalid() && mCurrentVideoControllerView != null && mMyHandler != null) {

                            // Message 5 with no delay hides the controller that may have been left
                            // visible before the surface went away.
                            mMyHandler.sendEmptyMessageDelayed(5, 0);
                            Ku6Log.e("surfaceReCall===");
                            // When the Tools share flag is set, onResume replays the video itself,
                            // so it is not started here.
                            if (!Tools.getshareWayIsQQ()) {
                                mVideoPlayerView.getMediaPlayer().start();
                            }
                        }
                    }
                }
            }
        });

        mVideoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {

            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {

            }

            @Override
            public void onVideoPreparedMainThread() {
                // Goes through the control listener, which returns 0 when there is no player. A
                // zero duration keeps the progress bar from updating.
                duration = mPlayerControlListener.getDuration();
                mVideoFloatContainer.setVisibility(View.VISIBLE);
                mVideoPlayerView.setVisibility(View.VISIBLE);
                // Loading view and cover stay on top of the prepared player until the first frame
                // renders.
                mVideoLoadingView.setVisibility(View.VISIBLE);
                mVideoCoverMask.setVisibility(View.VISIBLE);
                rlplaycomplete.setVisibility(View.GONE); // 重置播放完成窗口状态
            }

            @Override
            public void onVideoCompletionMainThread() {
                // Hides the controller first so it does not cover the completion overlay or the
                // next video.
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.hide();
                }
                isAllowChangeOrientation = false; // 这里需要重置是否允许转屏为false
                // Continuous play requires both the setting and Wi-Fi. Otherwise the completion
                // overlay is shown in portrait.
                if (LocalDataManager.getInstance().GetContinuePlay() && Tools.getAPNType(DetailVideoPlayerActivity.this) == ConnectivityManager.TYPE_WIFI) { // 连播模式
                    mVideoLoadingView.setVisibility(View.VISIBLE);
                    // nextVideoEntity is null when the detail data had no related videos. In that
                    // case the loading view is hidden again and the completion overlay is shown.
                    if (nextVideoEntity != null && mVideoPlayDetailFragment != null) { // 接口返回下一个视频实体且详情页已经初始化
                        // Points the fragment at the next vid and reloads its data so the lower
                        // page follows the new video, then starts that video here.
                        mVideoPlayDetailFragment.mVid = nextVideoEntity.getVid();
                        mVideoPlayDetailFragment.doBusiness(DetailVideoPlayerActivity.this);
                        videoPlayNext();
                    } else {
                        mVideoLoadingView.setVisibility(View.GONE);
                        if (rlplaycomplete != null) {
                            rlplaycomplete.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Without continuous play the page returns to portrait so the completion
                    // overlay is shown in portrait layout.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (rlplaycomplete != null) {
                        rlplaycomplete.setVisibility(View.VISIBLE);
                    }
                }
                // Runs in every completion branch: it hides the thin progress bar and stops the
                // one-second refresh loop.
                mVideoProgressBar.setVisibility(View.GONE);
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onErrorMainThread(int what, int extra) {
                // With a network, a playback error closes the page after two seconds via message
                // 6. Without one it only shows a toast and the page stays open.
                if (Tools.isConnected(DetailVideoPlayerActivity.this)) {
                    ToastUtil.ToastMessageT(DetailVideoPlayerActivity.this, "视频播放异常");
                    mMyHandler.sendEmptyMessageDelayed(6, 2000); // 两秒后关闭当前页面
                } else {
                    ToastUtil.ToastMessageT(DetailVideoPlayerActivity.this, "网络不可用");
                }
                // After an error the page is forced to portrait and both the completion overlay
                // and progress bar are hidden, whichever branch ran.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rlplaycomplete.setVisibility(View.GONE); // 控制播放完成窗口
                mVideoProgressBar.setVisibility(View.GONE);
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
                mCurrentBuffer = percent;
            }

            @Override
            public void onVideoStoppedMainThread() {
                // Stopping playback ends the progress loop in the same way completion and error
                // do.
                if (mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                }
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onInfoMainThread(int what) {
                // The first rendered frame swaps the cover and loading views for the video, starts
                // the progress loop and builds a fresh controller showing the title.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                    mHandler.post(mProgressRunnable);
                    mVideoPlayerView.setVisibility(View.VISIBLE);
                    mVideoLoadingView.setVisibility(View.GONE);
                    mVideoCoverMask.setVisibility(View.GONE);
                    mVideoPlayerBg.setVisibility(View.VISIBLE);
                    createVideoControllerView();
                    if (mRelationVideoEntity != null && mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.showWithTitle(mRelationVideoEntity.getTitle());
                    }
                    // 如果当前页面不可见，则立刻暂停视频
                    if (isStop == true && checkMediaPlayerInvalid()) {
                        mVideoPlayerView.getMediaPlayer().pause();
                    }
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) { // 开始缓冲
                    mVideoLoadingView.setVisibility(View.VISIBLE);
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setCanShowControllerView(false);
                    }
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) { // 缓冲结束
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setCanShowControllerView(true);
                    }
                    mVideoLoadingView.setVisibility(View.GONE);
                }
            }
        });

        /**
         * 播放完成界面返回按钮
         */
        ivComplete_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In landscape the completion back button only returns to portrait. In portrait it
                // closes the page.
                if (DetailVideoPlayerActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || DetailVideoPlayerActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    isAllowChangeOrientation = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
            }
        });

    }

    /**
     * 组装当前视频的播放地址
     *
     * @param currentVid
     * @return
     */
    private String combineVideoPath(String currentVid) {
        // The vid is appended to the query as is. Replay, videoPlay and videoPlayNext all build
        // their play URL here.
        return "http://play.video.example/video/play?vid="+currentVid;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before the player checks so that a first frame arriving after pause is paused at
        // once by onInfoMainThread.
        isStop = true;
        Ku6Log.e("detailtest_onPause");

        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            if (mVideoPlayerView.getMediaPlayer().isPlaying()) {
                // Takes the same player-instance lock as ScreenBroadcastReceiver around the pause
                // or stop.
                synchronized (mVideoPlayerView.getMediaPlayer()) {
                    if (checkMediaPlayerInvalid()) {
                        // With the Tools share flag set, playback is stopped completely instead of
                        // paused, and onResume later replays currentVideoPath.
                        if (Tools.getshareWayIsQQ()) {
                            stopPlaybackImmediately();
                        } else {
                            // --暂停当前的视频播放--
                            if (mVideoPlayerView.getMediaPlayer() != null) {
                                mVideoPlayerView.getMediaPlayer().pause();
                            }
                        }
                    }
                }
                try {
                    // Blocks the calling thread for 200 ms, but only when the player was playing
                    // at pause time.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // 重新回到详情页时如果为横屏状态，则切换为竖屏状态
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            Ku6Log.e("detailAcitivy_onRestart_LandTOPor");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 创建当前视频控制器，并依附在video_float_container布局上
     */
    private void createVideoControllerView() {
        // Only one controller is kept: the previous one is hidden and dropped before a new one is
        // built, since each rendering start calls this method.
        if (mCurrentVideoControllerView != null) { // 如果已经创建则直接隐藏原已经添加至布局的控制器并置为空
            mCurrentVideoControllerView.hide();
            mCurrentVideoControllerView = null;
        }
        if (mVideoFloatContainer != null && mVideoPlayerView != null) {
            try {
                // Built against mPlayerControlListener and attached to mVideoFloatContainer. The
                // single-space title is replaced later through showWithTitle.
                mCurrentVideoControllerView = new VideoControllerView.Builder(this, mPlayerControlListener)
                        .withVideoTitle(" ")
                        .withVideoView(mVideoPlayerView)
                        .canControlBrightness(true)
                        .canControlVolume(true)
                        .canSeekVideo(true)
                        .exitIcon(R.drawable.video_icon_back_b)
                        .pauseIcon(R.drawable.ic_media_pause)
                        .playIcon(R.drawable.ic_media_play)
                        .shrinkIcon(R.drawable.video_icon_narrow_b)
                        .stretchIcon(R.drawable.video_icon_unfold_b)
                        .build(mVideoFloatContainer);
            } catch (Exception e) {
                // On a build failure the field stays null; every caller checks
                // mCurrentVideoControllerView for null before using it.
                e.printStackTrace();
                return;

            }
            // 如果当前不是横屏状态，则应当去除控制条上的标题
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
            }
        }
    }

    /**
     * Video播放控制回调集合，控制器通过这些回调操作播放器
     */
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener = new VideoControllerView.MediaPlayerControlListener() {
        @Override
        public void start() {
            // Clearing the flag lets the surface callback and the screen receiver resume playback
            // again after a user start.
            isPauseByUser = false;
            if (checkMediaPlayerInvalid()) {
                mVideoPlayerView.getMediaPlayer().start();
            }
        }

        @Override
        public void pause() {
            isPauseByUser = true;
            if (checkMediaPlayerInvalid()) {
                mVideoPlayerView.getMediaPlayer().pause();
            }

        }

        @Override
        public long getDuration() {
            return checkMediaPlayerInvalid() ? mVideoPlayerView.getMediaPlayer().getDuration() : 0;
        }

        @Override
        public long getCurrentPosition() {
            return checkMediaPlayerInvalid() ? mVideoPlayerView.getMediaPlayer().getCurrentPosition() : 0;
        }

        @Override
        public void seekTo(long position) {
            if (checkMediaPlayerInvalid()) {
                mVideoPlayerView.getMediaPlayer().seekToPosition(position);
            }
        }

        @Override
        public boolean isPlaying() {
            return checkMediaPlayerInvalid() ? mVideoPlayerView.getMediaPlayer().isPlaying() : false;
        }

        @Override
        public boolean isComplete() {
            // Always reports not complete, so the controller never sees a completed state from
            // this listener.
            return false;
        }

        @Override
        public int getBufferPercentage() {
            return mCurrentBuffer;
        }

        @Override
        public boolean isFullScreen() {
            // Full screen is judged from the requested orientation, not from the current
            // Configuration.
            return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }

        @Override
        public void toggleFullScreen() {
            if (isFullScreen()) {
                isAllowChangeOrientation = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // Gingerbread and newer get sensor landscape, so the device can be turned to
                // either side. Older versions get fixed landscape.
                setRequestedOrientation(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void exit() {
            // Exit only leaves full screen. In portrait it does nothing and the page stays open.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) { // 横屏状态，返回竖屏
                isAllowChangeOrientation = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    /**
     * 检查播放器是否可用
     *
     * @return
     */
    private boolean checkMediaPlayerInvalid() {
        // Returns true when both the view and its media player exist, and callers use it as
        // "player is usable".
        return mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null;
    }

    /**
     * 刷新播放进度条
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Hides the thin bar while the controller is showing, since the controller has its own
            // seek bar, and shows it otherwise.
            if (mPlayerControlListener != null) {
                if (mCurrentVideoControllerView != null && mCurrentVideoControllerView.isShowing()) {
                    mVideoProgressBar.setVisibility(View.GONE);
                } else {
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                }
                long pos = mPlayerControlListener.getCurrentPosition();
                if (duration != 0) {
                    // Scales the position to a 0–1000 range. For example, 30000 ms into a 120000
                    // ms video gives 1000*30000/120000 = 250.
                    pos = 1000 * pos / duration;
                    /**
                     * 乘以10，这样就相当于是变相的控制百分比范围实际上还是0-100
                     */
                    int percent = mPlayerControlListener.getBufferPercentage() * 10;
                    // Buffer 50% becomes 500, so the secondary progress uses the same 0–1000 scale
                    // as the position.
                    mVideoProgressBar.setProgress((int) pos);
                    mVideoProgressBar.setSecondaryProgress(percent);
                    // Reschedules itself every second only while duration is non-zero. Stop,
                    // completion, error and onDestroy remove it.
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Handles message 5, which hides the controller, and message 6, which closes the page. Both
     * are posted from initView callbacks and doBusiness.
     */
    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 5: // 实现延迟隐藏toolbar的调用
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.hide();
                    }
                    break;
                case 6: // 播放异常，则关闭当前页面
                    finish();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void doBusiness(Context mContext) {
        // A missing vid stops setup before the receiver, wake lock and fragment are created, so
        // onDestroy finds mScreenReceiver null.
        if (mVid == null) {
            ToastUtil.ToastMessageT(DetailVideoPlayerActivity.this, "数据异常，vid获取为空");
            mMyHandler.sendEmptyMessageDelayed(6, 2000); // 两秒后关闭当前页面
            return;
        }

        // 注册接收关闭手机屏幕的过滤器
        registerListener();
        // 显示首页传入的封面图片

        if (mPicPath != null) {
            Glide.with(this)
                    .load(mPicPath)
                    .placeholder(R.color.color_6a6a6a)
                    .into(mVideoCoverMask);
        }

        // A non-reference-counted lock is freed by a single release, however often onResume
        // acquires it again.
        mWakeLock.setReferenceCounted(false);
        mWakeLock.acquire();

        // A comment id opens the fragment in "detail_comment" mode with that id; otherwise
        // "detail_normal" is used. commitAllowingStateLoss lets the commit go through even after
        // state has been saved.
        if (getSupportFragmentManager() != null && !isFinishing()) {
            // 初始化详情页底层fragment
            if(mCommentId != null){
                mVideoPlayDetailFragment = VideoPlayDetailFragment.getInstance(mVid,"detail_comment",mCommentId);
            } else {
                mVideoPlayDetailFragment = VideoPlayDetailFragment.getInstance(mVid, "detail_normal");
            }
            getSupportFragmentManager().beginTransaction().replace(mFramelayoutForFrag.getId(), mVideoPlayDetailFragment).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
        }

        // At this point the entity holds only the vid from the Intent, so both the path and
        // videoPlay use that vid.
        combineNormalVideoPath(); // 组装video路径
        videoPlay();


        if(mCommentId != null){
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    /**
     * 横屏模式，竖屏模式，点击横竖屏切换
     */
    private void setLandscapeState() {
        // Enters landscape and swaps the stored display sizes for the player area. Navigation-bar
        // hiding depends on Tools.getVersionCode(...) >= 14.
        setRequestedOrientation(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // 设置隐藏导航栏的属性
        if (Tools.getVersionCode(this, "com.ku6.kankan") >= 14) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // --调换宽高
        centerLayout.setLayoutParams(new RelativeLayout.LayoutParams(mHeight, mWidth));
    }

    private void setPortraitState() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The player area gets a 16:9 height from the portrait width. For example, a width of 1080
        // gives 1080*9/16 = 607 after integer division.
        centerLayout.setLayoutParams(new RelativeLayout.LayoutParams(mWidth, mWidth * 9 / 16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ku6Log.e("onResume");

        isStop = false;

        // The lock is re-acquired only when the page got a vid and is not already holding it;
        // onStop released it.
        if (mWakeLock != null && mVid != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }

        // Runs after a return from sharing while the Tools share flag is set. It clears the flag
        // and replays currentVideoPath from the start, because onPause stopped rather than paused
        // it.
        if (Tools.getshareWayIsQQ() && !Tools.isEmptyString(currentVideoPath)) {
            if (mVideoPlayerManager != null) {
                if (mVideoPlayerView != null) {
                    Tools.setshareWayIsQQ(false);
                    mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0, null), mVideoPlayerView, currentVideoPath);

                    if (mWakeLock != null) {
                        mWakeLock.setReferenceCounted(false);
                        mWakeLock.acquire();
                    }
                }
            }
        }

    }

    @Override
    protected void onStop() {
        Ku6Log.e("podtest_onStop");
        isStop = true;
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        super.onStop();
    }

    /**
     * 组装当前mVid的视频路径
     */
    private void combineNormalVideoPath() {
        // Builds the stream path from the entity's vid with a fixed rate query. sendto calls it
        // again whenever the entity changes.
        mVideoPath = "http://v.video.example/fetchwebm/" + mRelationVideoEntity.getVid() + ".m3u8?rate=" + 299;
    }

    /**
     * Ku6视频播放器播放视频
     */
    private void videoPlay() {
        // Snapshots the entity into the current* fields, records a view and a watch-history entry,
        // then starts the stream. When the vid is null it only shows the player area.
        centerLayout.setVisibility(View.VISIBLE);
        if (mRelationVideoEntity.getVid() != null) {
            currentVid = mRelationVideoEntity.getVid();
            currentPicPath = mRelationVideoEntity.getPicpath();
            currentTitle = mRelationVideoEntity.getTitle();
            currentDesc = mRelationVideoEntity.getDesc();
            currentUploadTime = mRelationVideoEntity.getUploadtime();
            currentCid = mRelationVideoEntity.getCategoryid();

            // 点播过程，发送记录VV请求
            Tools.requestVVData(DetailVideoPlayerActivity.this, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
            // 点播过程，发送记录播放历史请求
            Tools.requestAddWatchHistory(DetailVideoPlayerActivity.this, currentVid);
            currentVideoPath = combineVideoPath(currentVid);
            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0, centerLayout), mVideoPlayerView, currentVideoPath);
        }
    }

    /**
     * Ku6视频播放器自动播放下一视频
     */
    private void videoPlayNext() {
        centerLayout.setVisibility(View.VISIBLE);
        // Same steps as videoPlay but for nextVideoEntity, and it also loads that video's cover.
        // Callers check that nextVideoEntity is not null first.
        if (nextVideoEntity.getVid() != null) {
            currentVid = nextVideoEntity.getVid();
            currentPicPath = nextVideoEntity.getPicpath();
            currentTitle = nextVideoEntity.getTitle();
            currentDesc = nextVideoEntity.getDesc();
            currentUploadTime = nextVideoEntity.getUploadtime();
            currentCid = nextVideoEntity.getCategoryid();
            // 自动连播，发送记录VV请求
            Tools.requestVVData(DetailVideoPlayerActivity.this, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
            // 自动连播，发送记录播放历史请求
            Tools.requestAddWatchHistory(DetailVideoPlayerActivity.this, currentVid);
            currentVideoPath = combineVideoPath(currentVid);
            // Cover and loading view are shown again so the previous video's last frame is hidden
            // until the new one renders.
            if (currentPicPath != null) {
                mVideoCoverMask.setVisibility(View.VISIBLE);
                mVideoLoadingView.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(currentPicPath)
                        .placeholder(R.color.color_6a6a6a)
                        .into(mVideoCoverMask);
            }

            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0, centerLayout), mVideoPlayerView, currentVideoPath);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Handles only the first key-down of Back. Repeats go straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // In landscape, Back only returns to portrait and returns without calling super, so
            // the activity is not finished.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isOritention = true; // back键返回还原竖屏状态
                isAllowChangeOrientation = false; // 重置转屏状态，至默认竖屏
                Configuration mConfiguration = new Configuration();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 重置屏幕方向为竖屏方向
                mConfiguration.orientation = Configuration.ORIENTATION_PORTRAIT;
                setPortraitState();
                return false;
            } else { // 竖屏下按下backpress按钮
                // 退出评论二级页面
                if (getSupportFragmentManager() == null) {
                    return super.onKeyDown(keyCode, event);
                }
                FragmentManager fm = getSupportFragmentManager();
                if (fm != null) {
                    Fragment fragment = fm.findFragmentById(mFramelayoutForFrag.getId());
                    // If the fragment reports its comment page as visible, Back closes that page
                    // and is consumed instead of leaving the activity.
                    if (fragment != null && VideoPlayDetailFragment.isvisiable()) {
                        closeCommentFragment();
                        VideoPlayDetailFragment.setIsvisiable(false);
                        return true;
                    }
                }
                // After finish, control still reaches super.onKeyDown. onBackPressed then skips
                // its own call because isFinishing is already true.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void closeCommentFragment() {
        // 通知video详情页关闭评论列表
        EventBus.getDefault().post("closeCommentDetailFragment");
        if (getSupportFragmentManager() == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null || isFinishing()) {
            return;
        }
        // Removes the fragment tagged "commentFragment" if present. When it is absent the
        // transaction is started but never committed.
        Fragment fragment = fragmentManager.findFragmentByTag("commentFragment");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if doBusiness got past the vid check, so this null check
        // matches that early return.
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver); // 取消注册监听锁屏接收器
        }
        if (mMyHandler != null && mHandler != null) {
            // Clears pending hide and close messages and the progress loop so none run after the
            // activity is destroyed.
            mMyHandler.removeCallbacksAndMessages(null); // 移除 message队列 runnable,在handler调用destroy方法后，不再执行
            mHandler.removeCallbacksAndMessages(null);
        }
        stopPlaybackImmediately();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Because of the isFinishing check, a page already closed by onKeyDown is not finished a
        // second time.
        mBackPressed = true;
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void sendto(Object data) {
        // Data arriving from the fragment after the page started closing is ignored.
        if (isFinishing()) {
            return;
        }
        // Detail data updates vid, desc, title and picpath in place, keeping uploadtime and
        // categoryid, and does not restart playback.
        if (data instanceof VideoDetailInfoData) {

            VideoDetailInfoData mVideoDetailInfoData = (VideoDetailInfoData) data;

            mRelationVideoEntity.setVid(mVideoDetailInfoData.getVid());
            mRelationVideoEntity.setDesc(mVideoDetailInfoData.getDesc());
            mRelationVideoEntity.setTitle(mVideoDetailInfoData.getTitle());
            mRelationVideoEntity.setPicpath(mVideoDetailInfoData.getPicpath());

            // Takes the first related video as the continuous-play target. No related videos, or a
            // null first item, leaves nextVideoEntity null.
            if (mVideoDetailInfoData != null && mVideoDetailInfoData.getRelation_video() != null && mVideoDetailInfoData.getRelation_video().size() > 0 && mVideoDetailInfoData.getRelation_video().get(0) != null) {
                nextVideoEntity = mVideoDetailInfoData.getRelation_video().get(0);
            } else { // 空异常处理
                nextVideoEntity = null;
            }
            if (mCurrentVideoControllerView != null) {
                mCurrentVideoControllerView.showWithTitle(mRelationVideoEntity.getTitle());
            }
            combineNormalVideoPath(); // 组装video路径
        } else if (data instanceof RelationVideoEntity) {
            mRelationVideoEntity = (RelationVideoEntity) data;
            combineNormalVideoPath(); // 组装video路径
            Ku6Log.e("RelationVideoEntity");
            mVideoLoadingView.setVisibility(View.VISIBLE);

            if (mCurrentVideoControllerView != null) {
                mCurrentVideoControllerView.showWithTitle(mRelationVideoEntity.getTitle());
                mCurrentVideoControllerView.hide();
            }
            if (mVideoLoadingView != null) {
                mVideoLoadingView.setVisibility(View.VISIBLE);
            }
            if (mRelationVideoEntity.getPicpath() != null) {
                mVideoCoverMask.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(mRelationVideoEntity.getPicpath())
                        .placeholder(R.color.color_6a6a6a)
                        .into(mVideoCoverMask);
            }
            videoPlay();
        }
    }

    /**
     * 屏幕接收器相关
     */
    private ScreenBroadcastReceiver mScreenReceiver;

    /**
     * 广播接收器实现类
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        /**
         * Holds the action of the last broadcast received; each onReceive overwrites it.
         */
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (action == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 亮屏
                isLockScreen = false;
                // If unlocking needs a password or pattern, the lock screen is still in front
                // after screen-on, so playback is paused. Otherwise it resumes under the same
                // conditions as ACTION_USER_PRESENT.
                if (checkPasswordToUnLock()) { // 需要输入密码才可解锁
                    if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                        synchronized (mVideoPlayerView.getMediaPlayer()) {
                            if (checkMediaPlayerInvalid()) {
                                mVideoPlayerView.getMediaPlayer().pause();
                            }
                        }
                    }
                } else {
                    if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
                        synchronized (mVideoPlayerView.getMediaPlayer()) {
                            // Resumes only when the user did not pause, the page is visible, the
                            // video has not completed and the surface texture is ready.
                            if (mVideoPlayerView != null && !isPauseByUser && !isStop && mVideoPlayerView.getCurrentState() != null && mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED && mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()) { // 当播放完成后，surface销毁，重新创建后不需要自动播放
                                if (checkMediaPlayerInvalid()) {
                                    mVideoPlayerView.getMediaPlayer().start();
                                }
                            }
                        }
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                // Turning the screen off always pauses a playing video and marks the page as
                // locked.
                isLockScreen = true;
                if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                    synchronized (mVideoPlayerView.getMediaPlayer()) {
                        if (checkMediaPlayerInvalid()) {
                            mVideoPlayerView.getMediaPlayer().pause();
                        }

                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁后进入主界面
                // Unlocking clears the lock flag and resumes under the same conditions used after
                // screen-on without a secure lock.
                isLockScreen = false;
                if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
                    synchronized (mVideoPlayerView.getMediaPlayer()) {
                        if (mVideoPlayerView != null && !isPauseByUser && !isStop && mVideoPlayerView.getCurrentState() != null && mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED && mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()) { // 当播放完成后，surface销毁，重新创建后不需要自动播放
                            if (checkMediaPlayerInvalid()) {
                                mVideoPlayerView.getMediaPlayer().start();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 注册接收关闭手机屏幕的过滤器 注册监听锁屏
     */
    private void registerListener() {
        // Registered at runtime for screen on, screen off and user present, and unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenReceiver = new ScreenBroadcastReceiver();
        DetailVideoPlayerActivity.this.registerReceiver(mScreenReceiver, filter);
    }

    /**
     * 校验手机锁屏是否需要输入密码解锁
     *
     * @return
     */
    private boolean checkPasswordToUnLock() {
        // From Jelly Bean on, KeyguardManager.isKeyguardSecure answers directly. Older versions
        // use a reflective check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { //4.1以上
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            return keyguardManager.isKeyguardSecure();
        } else {//低版本
            return isSecured();
        }
    }

    private boolean isSecured() {

        // Calls isSecure on the platform LockPatternUtils class through reflection. Any failure
        // leaves the result false, which is treated as no password.
        boolean result = false;
        try {
            String lockPatternUtilsCls = "com.android.internal.widget.LockPatternUtils";
            Class<?> lockPatternClass = Class.forName(lockPatternUtilsCls);
            // --Create a lockPatternUtils object--
            Object lockPatternUtilsObj = lockPatternClass.getConstructor(Context.class).newInstance(getApplicationContext());
            // --Method mLockPatternUtils.isSecure()--
            Method method = lockPatternClass.getMethod("isSecure");
            result = (Boolean) method.invoke(lockPatternUtilsObj);
        } catch (Exception e1) {
        }
        return result;
    }

    private PowerManager.WakeLock mWakeLock;

    public void stopPlaybackImmediately() {
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            // Releases the wake lock only when a media player exists.
            mWakeLock.release();
        }
        if (mVideoPlayerManager != null) {
            if (mVideoFloatContainer != null) {
                // The float container is hidden before stopAnyPlayback, so no stale frame or
                // controller stays visible.
                mVideoFloatContainer.setVisibility(View.INVISIBLE);
            }
            mVideoPlayerManager.stopAnyPlayback();
        }
    }

    /**
     * Reset to false wherever the code forces portrait: completion, exit, the completion back
     * button and the Back key.
     */
    private boolean isAllowChangeOrientation = false; // 视频是否允许横竖屏变化标志位
    /**
     * Set true when Back leaves landscape and reset to false when the configuration changes to
     * portrait.
     */
    private boolean isOritention = false; // 横竖屏变化标志位


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is applied only after a controller exists. Before the first frame the float
        // container keeps its layout.
        if (mVideoFloatContainer != null && mCurrentVideoControllerView != null) {
            ViewGroup.LayoutParams layoutParams = centerLayout.getLayoutParams();
            mCurrentVideoControllerView.hide();
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ivComplete_back.setVisibility(View.VISIBLE);
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
                }
                isOritention = false;
                // Portrait uses a fixed height from dimens and leaves full screen. Landscape fills
                // the device size and sets FLAG_FULLSCREEN.
                layoutParams.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
                layoutParams.width = Utils.getDeviceWidth(DetailVideoPlayerActivity.this);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ivComplete_back.setVisibility(View.GONE);
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                }
                layoutParams.height = Utils.getDeviceHeight(DetailVideoPlayerActivity.this);
                layoutParams.width = Utils.getDeviceWidth(DetailVideoPlayerActivity.this);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // The LayoutParams instance obtained from centerLayout is changed in place and then
            // set on the float container, so both views share one params object.
            mVideoFloatContainer.setLayoutParams(layoutParams);
        }
    }
}
