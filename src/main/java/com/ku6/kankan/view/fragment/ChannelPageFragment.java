/*
 * Shows one channel's video feed in a RecyclerView, with pull-to-refresh, load-more and, for
 * channel "0", a cached first page. A tapped video plays inline in one floating container that is
 * moved over the row's play area and follows the list as it scrolls. A row tap either starts
 * inline playback or opens a detail overlay (rl_detail), which slides the container to the top and
 * hosts VideoPlayDetailFragment in a FrameLayout built in code. Shared fields tie these paths
 * together: mCurrentActiveVideoItem is -1 when nothing plays, the current* fields describe the
 * video now playing (which can become a related video after completion), and
 * stopPlaybackImmediately is the common reset for scrolling, refresh, hiding, errors and teardown.
 * Player callbacks, screen broadcasts, orientation changes and the lifecycle flags isStop, isHide,
 * isPauseByUser and isLockScreen decide when the player may start, pause or go full screen.
 */
package com.ku6.kankan.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RecyclerAdapter;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.Ku6SharedPreference;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.RelationVideoEntity;
import com.ku6.kankan.entity.ResponseDateHomeInfo;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.interf.CloseOpenVideoDetailInterface;
import com.ku6.kankan.interf.IBackInterface;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.CustomShareListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LocationUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.view.activity.BaseActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.widget.SpaceVerItemDecoration;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti_More;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import videomanage.controller.VideoControllerView;
import videomanage.controller.ViewAnimator;
import videomanage.manager.SingleVideoPlayerManager;
import videomanage.manager.VideoPlayerManager;
import videomanage.meta.CurrentItemMetaData;
import videomanage.meta.MetaData;
import videomanage.playermessages.VideoPlayerStatusListener;
import videomanage.ui.MediaPlayerWrapper;
import videomanage.ui.MediaPlayerWrapper.MainThreadMediaPlayerListener;
import videomanage.ui.VideoPlayerView;
import videomanage.utils.Utils;

/**
 * Row sub-view clicks (bottom bar, comment, share, more, refresh) arrive at onClick below and are
 * routed by view id. Taps on a row's play area go through the AdapterOnClickListener set in
 * onViewCreated instead.
 */
public class ChannelPageFragment extends LSBaseFragment implements View.OnClickListener{
    public static final String TAG = "ChannelPageFragment";
    /**
     * Stays "-1" unless onCreateView finds a channelurlnum argument, which newInstance(String,
     * int) stores as a string.
     */
    private String index = "-1";
    /**
     * Written only by the no-argument newInstance; the two-argument factory does not touch it.
     */
    private static ChannelPageFragment instance;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private DisableRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private RecyclerAdapter mRecyclerAdapter;

    /**
     * Adapter position of the row whose video is playing, or -1 when none. Play paths set it to
     * the row position, stopPlaybackImmediately resets it to -1, and the scroll listener compares
     * it with the visible range.
     */
    private int mCurrentActiveVideoItem = -1;
    private FrameLayout bottomnavition;
    private BottomNavigationBar bottomnavition1;
    /**
     * Unlike mCurrentActiveVideoItem, this is not cleared on stop, so onResume can find the row
     * again and replay it after the page was left.
     */
    private int mLastActiveVideoItem = -1;
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private View mCurrentPlayArea;
    private View mCurrentPlayBottomBar;
    private TextView mVideoCoverTitle;
    private ImageView mVideoCoverMask;
    private ImageView mVideoPlayerBg;

    private VideoControllerView mCurrentVideoControllerView;
    private View view2;
    //保持屏幕常亮
    PowerManager.WakeLock mWakeLock;
    /**
     * Created in onViewCreated on the main thread. Delayed message codes 1, 2, 4 and 5 defer
     * EventBus posts, fragment removal, detail closing and hiding the controller.
     */
    MyHandler mMyHandler;
    //加载更多：loadmore,下拉刷新：onfresh,传入：default,详情页取消后，通过本地保存的信息刷新：fromDB
    private final String LOADMORE = "loadmore", ONFRESH = "onfresh", DEFAULT = "default", FRMDB = "fromDB";

    private FrameLayout mFragmentLayout;
    /**
     * Bound to the main looper. It reposts mProgressRunnable once a second while a video renders.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Lets the scroll listener stop playback only once per started video. A new inline start sets
     * it back to true.
     */
    private boolean mCanTriggerStop = true;

    // Video view widget
    private ProgressBar mVideoProgressBar;
    private View mVideoLoadingView;
    private VideoPlayerView mVideoPlayerView;
    private HttpURLConnection conn;
    /**
     * One manager drives every play path (row tap, replay, related video, resume).
     * stopPlaybackImmediately calls its stopAnyPlayback to end whatever it is playing.
     */
    private VideoPlayerManager<MetaData> mVideoPlayerManager = new SingleVideoPlayerManager(null);

    private FrameLayout mVideoFloatContainer;
    private View contentView;
    /**
     * Negated scroll distance since the last idle state. startMoveFloatContainer adds it to
     * mOriginalHeight so the container follows its row.
     */
    private float mMoveDeltaY;
    float DistanceY = 0;
    private String channelId;
    private ImageView ivComplete_back;
    private String mVid;
    private long mLastTimeRefresh;
    private int wantHight = 0;
    private int WindowHeight = 0;
    private LinearLayout llShare;
    private LinearLayout llReplay;
    private AnimatorSet animatorSet;
    private int lastVisibleItem = 0;
    /**
     * Container translationY at the last scroll-idle point, or the offset measured when a video
     * first started. It is the base that scroll deltas are added to, and the portrait branch of
     * onConfigurationChanged restores it.
     */
    private float mOriginalHeight;

    boolean fromFrame = false;
    private RelativeLayout layoutfrag;
    private float refreshHight = 0;
    /**
     * Set on a play-area tap so onVideoStoppedMainThread does not make the tapped area visible
     * again. stopPlaybackImmediately clears it.
     */
    private boolean mIsClickToStop;
    private SensorEventListener sensorEventListener;
    private Sensor sensor;
    private boolean isAllowChangeOrientation = true;
    /**
     * True between screen-off and screen-on or user-present. surfaceReCall will not start playback
     * while it is set.
     */
    private boolean isLockScreen = false;
    private boolean isSensor = false;
    private int closesen = 0;
    private HttpDnsService httpdns;
    private okhttp3.Call urlCall;
    private okhttp3.Call urlCall2;
    private String urlback;
    private boolean hasRecordRefresh = false;
    /**
     * Numeric channel id plus one, computed in onCreateView. clickOnBottom uses it as the view id
     * of mFragmentLayout, so the detail fragment can be placed by container id.
     */
    private int positionId;
    private RelativeLayout rl_detail;
    private AlertDialogForMuti moreDialog = null;
    /**
     * Row model opened in the detail page. changeLikeAndComment uses its position to copy like and
     * comment counts back into the list.
     */
    private ChannelVideoEntity channelMode = null;
    private CloseOpenVideoDetailInterface mCloseOpenVideoDetailInterface;

    private Timer mTimer = null;
    private int speedTime = 0;
    private long speedAll = 0;
    private float tmpAvgSpeed = 0;
    private boolean isSendReport = true;
    private RelationVideoEntity mRelationEntity = null;
    private RelativeLayout rlplaycomplete;
    /**
     * Mirrors onHiddenChanged. onResume and onConfigurationChanged return early while it is true.
     */
    private boolean isHide = false;
    /**
     * Play URL of the current video from combineVideoPath. Replay and onResume require it to be
     * non-empty before they play again.
     */
    private String currentVideoPath = null;
    private VideoPlayDetailFragment mVideoPlayDetailFragment = null;

    TextView currentNameTextView, currentGoodTextView, currentTalkNumTextView;
    /**
     * Counts and like state of the current video, filled from a related video in
     * requestDetailInfo. onResume writes them back into the row views when it restores playback.
     * null means unknown, and the views are then left unchanged.
     */
    private Integer currentVideoUserId, currentVideoNumComment, currentVideoNumLove, currentVideoUserIfLove;
    private String currentVideoUserName;
    CheckBox currentIsGoodCheckBox;
    LinearLayout currentGoodLayout;
    /**
     * Set by the controller's pause and cleared by its start. The screen receiver and
     * surfaceReCall never auto-resume while it is true.
     */
    public boolean isPauseByUser = false;
    public static final String DETAIL_COMMENT = "detail_comment";
    public static final String DETAIL_NORMAL = "detail_normal";
    public boolean isFromHomeNewIntent = false;

    /**
     * Bridge the VideoControllerView uses to drive the player. Each player call is guarded by
     * checkMediaPlayerInvalid, so a missing player reads as duration 0, position 0 and not
     * playing.
     */
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener = new VideoControllerView.MediaPlayerControlListener() {
        @Override
        public void start() {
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
            return false;
        }

        @Override
        public int getBufferPercentage() {
            return mCurrentBuffer;
        }

        @Override
        public boolean isFullScreen() {
            // Full screen is judged from the requested orientation, not the current configuration.
            // Only the two landscape requests count.
            return getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }

        @Override
        public void toggleFullScreen() {
            if (isFullScreen()) {
                // Cleared when leaving full screen through the controller, like the other paths
                // that force portrait.
                isAllowChangeOrientation = false;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // The list is frozen before the rotation to landscape. onConfigurationChanged
                // re-enables it when the activity returns to portrait.
                mRecyclerView.setEnableScroll(false);
                getActivity().setRequestedOrientation(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void exit() {
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                isAllowChangeOrientation = false;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // In portrait the controller's exit button closes the detail overlay instead of
                // rotating.
                closeVideoDetailPage();
            }
        }
    };
    private boolean isOritention = false;
    private int mCurrentBuffer;
    private ScreenBroadcastReceiver mScreenReceiver;
    private boolean isStop;
    private boolean isVideoOutPage = false;

    /**
     * Keeps the floating container aligned with the playing row while the list scrolls, and stops
     * playback once that row leaves the visible range.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Sum of dy since the last SCROLL_STATE_IDLE. It is reset there so each drag is measured
        // from the container's resting position.
        int totalDy;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Ku6Log.e("newState=="+newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Set when scrolling stopped playback. At idle, the adapter's head_position is
                // cleared and the row it pointed at is rebound, once the list has settled.
                if (isVideoOutPage) {
                    isVideoOutPage = false;
                    if (mRecyclerAdapter != null) {
                        int k = mRecyclerAdapter.head_position;
                        mRecyclerAdapter.head_position = -1;
                        if (mRecyclerAdapter.modelList != null && k < mRecyclerAdapter.modelList.size()) {
                            mRecyclerAdapter.notifyItemChanged(k);
                        }
                    }
                }
                // Captures where the container now rests, so the next drag's deltas are added to
                // this new base.
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                totalDy = 0;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //如果全屏播放，屏蔽滑动操作
            if (mPlayerControlListener.isFullScreen()) {
                return;
            }
            // Example: if the container rested at translationY 440 and the content then scrolls up
            // by 120 px, totalDy is 120, mMoveDeltaY is -120 and the container is drawn at 320.
            totalDy += dy;
            mMoveDeltaY = -totalDy;
            // While the detail overlay is open, the container stays pinned at the top and ignores
            // list scrolling.
            if (rl_detail == null || rl_detail.getVisibility() != View.VISIBLE) {
                //监听当前播放的VideoView滚动到可视区域外marginTop的距离
                startMoveFloatContainer(false,"",0.0f);
            }

            //当不在前一个播放页面，关闭视频播放
            if (mCurrentActiveVideoItem != -1 && (mCurrentActiveVideoItem < mLayoutManager.findFirstVisibleItemPosition()
                    || mCurrentActiveVideoItem > mLayoutManager.findLastVisibleItemPosition()) && mCanTriggerStop) {
                // The flag is cleared before stopping, so later scroll events in the same drag do
                // not call stopPlaybackImmediately again.
                mCanTriggerStop = false;
                isVideoOutPage = true;
                stopPlaybackImmediately("scroll");
                Ku6Log.e("newState=scorll=");
            }
        }
    };
    private ChannelVideoEntity moreModel;
    private long duration = 0;
    private int mPlen = 0;
    private String mUUid = null;
    private static final int MSG_VALUE_TIME = 100;
    private static final int MSG_CONDITION = 200;

    private Handler mVVHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_VALUE_TIME:
                    speedTime++;
                    long speed = (long) msg.obj;
                    speedAll += speed;
                    tmpAvgSpeed = (int) ((float) speedAll / speedTime * 100) / (float) 100;
                    break;
                case MSG_CONDITION:
                    onDestoryTimer();
                    break;
            }
        }
    };

    /**
     * Metadata of the video in the player. It is used for sharing, the report dialog, view-count
     * requests and replay. requestDetailInfo and onMessageEvent overwrite it with a related video.
     */
    private String currentDesc, currentVid, currentPicPath, currentTitle, currentUploadTime, currentCid;

    /**
     * Updates the thin progress bar once a second. The bar is hidden while the controller shows
     * its own progress. The runnable stops rescheduling while duration is still 0, i.e. before
     * onVideoPreparedMainThread has read it.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPlayerControlListener != null) {
                if (mCurrentVideoControllerView != null && mCurrentVideoControllerView.isShowing()
                        && mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                } else {
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                }
                long position = 0;
                if (mPlayerControlListener != null)
                    position = mPlayerControlListener.getCurrentPosition();
                if (duration != 0) {
                    // Example: position 30000 ms of a 120000 ms video gives 1000 * 30000 / 120000
                    // = 250. A 40% buffer gives secondary progress 400 on the same per-mille
                    // scale.
                    long pos = 1000 * position / duration;
                    int percent = mPlayerControlListener.getBufferPercentage() * 10;
                    mVideoProgressBar.setProgress((int) pos);
                    mVideoProgressBar.setSecondaryProgress(percent);
                    // Reschedules itself. Completion, error and stop callbacks remove it with
                    // removeCallbacks.
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };
    /**
     * Shared by the swipe gesture, refreshDefault and the re_refresh button. When online it stops
     * playback and asks the server for newer items.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Tools.isNetworkConnected(getActivity())) {
                stopPlaybackImmediately("fresh");
                hasRecordRefresh = false;
                // The first refresh only records its time. Later refreshes give the adapter the
                // elapsed time since the previous one before updating the stamp.
                if (mLastTimeRefresh == 0) {
                    mLastTimeRefresh = System.currentTimeMillis();
                } else {
                    mRecyclerAdapter.setBetweenTime(Tools.getTimeText(System.currentTimeMillis(), mLastTimeRefresh));
                    mLastTimeRefresh = System.currentTimeMillis();
                }
                // Clears the refresh marker on item index 7 when the list has at least 8 items.
                // Any exception from the model is swallowed.
                if(mRecyclerAdapter != null && mRecyclerAdapter.modelList != null && mRecyclerAdapter.modelList.size() >= 8) {
                    try {
                        mRecyclerAdapter.modelList.get(7).setRefresh(0);
                    }catch (Exception e)
                    {
                    }
                }
                // hasRecordRefresh was reset above, so updateView flags exactly one new item in
                // this ONFRESH batch.
                requestChannelDetailInfo(ONFRESH);
            } else {
                // 提示无网络
                ToastUtil.TopToastNormal(getActivity(), "网络不可用");
                // Offline, the spinner is stopped at once, because no response callback will
                // arrive to do it.
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    };

    /**
     * Positions the floating container. On first placement it measures the play area's screen
     * position; during scrolling it applies mMoveDeltaY on top of mOriginalHeight.
     */
    private synchronized void startMoveFloatContainer(boolean isFirst, String freshType,float freshHight) {
        // A hidden container is left where it is, so scroll events after playback stops do not
        // move it.
        if(mVideoFloatContainer.getVisibility() == View.VISIBLE) {
            float moveDelta = 0;
            if (isFirst) {
                // The translation is reset to 0 first, so the container's measured screen position
                // is its layout position and the difference is a pure offset.
                ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
                int[] playAreaPos = new int[2];
                int[] floatContainerPos = new int[2];
                if (null != mCurrentPlayArea) {
                    mCurrentPlayArea.getLocationOnScreen(playAreaPos);
                } else if (null != mCurrentPlayBottomBar) {
                    mCurrentPlayBottomBar.getLocationOnScreen(playAreaPos);
                    if (mCurrentPlayBottomBar.getHeight() > 0) {
                        playAreaPos[1] += mCurrentPlayBottomBar.getHeight();
                    }
                }

                mVideoFloatContainer.getLocationOnScreen(floatContainerPos);
                // Example: play area at screen y 640 and container at y 200 give moveDelta 440.
                // The container is translated by 440, and that value becomes mOriginalHeight.
                moveDelta = playAreaPos[1] - floatContainerPos[1];
                mOriginalHeight = moveDelta;
                // On a refresh, only the stored base grows by freshHight (e.g. 440 + 100 = 540);
                // the translation applied now stays 440.
                if ("onfresh".equals(freshType)) {
                    mOriginalHeight += freshHight;
                }
            } else {
                moveDelta = mMoveDeltaY;
            }
            //获取item距离屏幕顶部的高度

            float translationY = moveDelta + (isFirst ? 0 : mOriginalHeight );
            ViewAnimator.putOn(mVideoFloatContainer).translationY(translationY);
        }
    }

    /**
     * Message codes: 1 posts "close" on EventBus, 2 removes the fragment inside mFragmentLayout, 4
     * closes the detail page if it is open, 5 hides the controller.
     */
    class MyHandler extends Handler
    {
        public MyHandler()
        {
            super();
        }
        public MyHandler(Looper looper)
        {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                // Posted with no delay when opening the detail page or going landscape from the
                // list.
                case 1:
                    super.handleMessage(msg);
                    EventBus.getDefault().post("close");
                    break;
                // Sent 400 ms after closeVideoDetailPage, after the slide-out animation. The
                // removal is committed with state loss allowed, and skipped while the activity is
                // finishing.
                case 2:
                    if (getActivity() == null || getActivity().getSupportFragmentManager() == null) return;
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    if (fragmentManager == null || mFragmentLayout == null) return;
                    Fragment fragment = fragmentManager.findFragmentById(mFragmentLayout.getId());
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    if (fragment != null) {
                        fragmentTransaction.remove(fragment);
                        if(!getActivity().isFinishing()) {
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                    break;
                // Sent 1 s after a playback error on the detail page, so the error toast is seen
                // before the overlay closes.
                case 4:
                    if(rl_detail != null && rl_detail.getVisibility() == View.VISIBLE) {
                        closeVideoDetailPage();
                    }
                    break;
                case 5:
                    mCurrentVideoControllerView.hide();
                    break;
            }
        }
    }

    /**
     * Re-attaches the like toggle to a row's like layout. onResume uses it after re-reading the
     * row views of the restored video.
     */
    void setCheckListener(LinearLayout currentGoodLayout) {
        currentGoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIsGoodCheckBox != null) {
                    if (currentIsGoodCheckBox.isChecked()) {
                        currentIsGoodCheckBox.setChecked(false);
                        int num = Integer.parseInt(currentGoodTextView.getText().toString().trim());
                        // Unliking never drops below zero: "5" becomes 4, while "1" and "0" both
                        // become 0.
                        if (num > 1) {
                            num = num - 1;
                        } else {
                            num = 0;
                        }
                        currentGoodTextView.setText("" + num);
                        Ku6Log.e("currentGoodLayout_delete2"+num);
                        currentVideoUserIfLove = 0;
                        currentVideoNumLove = num;
                        // The unlike request ignores its result, so the on-screen count stays as
                        // changed locally.
                        NetWorkEngine.kanKanDomain().requestVideoDeleteLike(Tools.getUidorNull(), Tools.getTokenorNull(), currentVid,Tools.getPhoneTag(getActivity()))
                                .enqueue(new Callback<ResponseDateT>() {
                                    @Override
                                    public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseDateT> call, Throwable t) {

                                    }
                                });
                    } else {
                        currentIsGoodCheckBox.setChecked(true);
                        int num = Integer.parseInt(currentGoodTextView.getText().toString().trim()) + 1;
                        Ku6Log.e("currentGoodLayout_add2"+num);
                        currentGoodTextView.setText("" + num);
                        currentVideoUserIfLove = 1;
                        currentVideoNumLove = num;
                        NetWorkEngine.kanKanDomain().requestVideoLike(Tools.getUidorNull(), Tools.getTokenorNull(), currentVid,Tools.getPhoneTag(getActivity()))
                                .enqueue(new Callback<ResponseDateT>() {
                                    @Override
                                    public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                                        // A toast appears only when a body came back with a code
                                        // other than "200". It shows the server's message.
                                        if (!(response != null && response.body() != null && response.body().getCode() != null
                                                && response.body().getCode().equals("200")) && response.body() != null) {
                                            ToastUtil.ToastMessageT(getActivity(), response.body().getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseDateT> call, Throwable t) {

                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Pauses playback when the screen turns off and resumes it on screen-on or unlock, subject to
     * the checks below.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (null == action) return;
            // On screen-on with a secure keyguard, the video stays paused until
            // ACTION_USER_PRESENT. Without one it resumes at once, unless playback completed,
            // the surface texture is unavailable, the user paused, or the page is stopped.
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                isLockScreen = false;
                if(checkPasswordToUnLock())
                {
                    if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                        // The player object is the lock, so pause and start from this receiver do
                        // not interleave on it.
                        synchronized(mVideoPlayerView.getMediaPlayer()) {
                            if(checkMediaPlayerInvalid()) {
                                mVideoPlayerView.getMediaPlayer().pause();
                            }
                        }
                    }
                }else {
                    if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
                            synchronized (mVideoPlayerView.getMediaPlayer()) {
                            if (mVideoPlayerView != null && mVideoPlayerView.getCurrentState() != null && mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED
                                    && mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()) {
                                if (checkMediaPlayerInvalid() && !isPauseByUser && !isStop) {
                                    Ku6Log.e("rl_detail=screen_start=");
                                    mVideoPlayerView.getMediaPlayer().start();
                                }
                            }
                        }
                    }
                }


            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                // Recorded first, so surfaceReCall will not restart playback while the screen is
                // off.
                isLockScreen = true;
                if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                   synchronized(mVideoPlayerView.getMediaPlayer()){
                       if (checkMediaPlayerInvalid()) {
                           mVideoPlayerView.getMediaPlayer().pause();
                       }
                    }
                }
            } else if(Intent.ACTION_USER_PRESENT.equals(action))
            {
                // Unlocking after a secure keyguard resumes under the same conditions as an
                // unsecured screen-on.
                isLockScreen = false;
                if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
                    synchronized (mVideoPlayerView.getMediaPlayer()){
                            if (mVideoPlayerView != null && mVideoPlayerView.getCurrentState() != null && mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED
                            && mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()) {
                            if (checkMediaPlayerInvalid() && !isPauseByUser && !isStop) {
                                mVideoPlayerView.getMediaPlayer().start();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Listens for screen on, screen off and user-present. The receiver is unregistered in
     * onDestroyView.
     */
    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenReceiver = new ScreenBroadcastReceiver();
        // An IllegalArgumentException from registration is swallowed, and mScreenReceiver stays
        // assigned.
        try {
            mContext.registerReceiver(mScreenReceiver, filter);
        } catch (IllegalArgumentException e) {
        }

    }

    Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WindowManager wm = this.getActivity().getWindowManager();
        if (getArguments() != null && getArguments().getString("channelurlname") != null) {
            channelId = getArguments().getString("channelurlname");
            if (!Tools.isEmptyString(channelId)) {
                // Example: channel "3" gives positionId 4. A non-numeric channel id makes
                // Integer.parseInt throw here.
                positionId = Integer.parseInt(channelId) + 1;
            }
        }
        if (getArguments() != null && getArguments().getString("channelurlnum") != null) {
            index = getArguments().getString("channelurlnum");
        }
        mLastTimeRefresh = System.currentTimeMillis();
        PowerManager powerMgr = (PowerManager) this.getActivity().getSystemService(Context.POWER_SERVICE);
        // The wake lock is only created here. Play paths acquire it unreference-counted, and
        // stopPlaybackImmediately and onPause release it.
        mWakeLock = powerMgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        // Keeps the window's screen on for as long as the host activity shows it, independent of
        // the wake lock.
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Full display height in pixels, kept for the detail-page animation in clickOnBottom.
        WindowHeight = wm.getDefaultDisplay().getHeight();
        view2 = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        return view2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        // mContext must be set first; registerListener registers the screen receiver through it.
        registerListener();
        initReportData();
        mMyHandler = new MyHandler();
        mVideoFloatContainer = (FrameLayout) view.findViewById(R.id.layout_float_video_container);
        contentView = view;
        mVideoPlayerBg = (ImageView) view.findViewById(R.id.video_player_bg);
        mVideoCoverMask = (ImageView) view.findViewById(R.id.video_player_mask);
        mVideoPlayerView = (VideoPlayerView) view.findViewById(R.id.video_player_view);
        mVideoLoadingView = view.findViewById(R.id.video_progress_loading);
        mVideoProgressBar = (ProgressBar) view.findViewById(R.id.video_progress_bar);
        layoutfrag = (RelativeLayout) view.findViewById(R.id.layout_frag);
        rl_detail = (RelativeLayout) view.findViewById(R.id.rl_detail);
        rlplaycomplete = (RelativeLayout) view.findViewById(R.id.rl_playcomplete);
        rlplaycomplete.setVisibility(View.GONE);
        ivComplete_back = (ImageView) view.findViewById(R.id.iv_complete_back);
        llReplay = (LinearLayout) view.findViewById(R.id.ll_replay);
        llShare = (LinearLayout) view.findViewById(R.id.ll_share);
        // Container for VideoPlayDetailFragment, sized to the window and placed inside rl_detail.
        // It gets its id (positionId) only in clickOnBottom.
        mFragmentLayout = new FrameLayout(getActivity());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = Tools.getWindowHeigh(getActivity());
        int width = Tools.getWindowWidth(getActivity());
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(width, height);
        mFragmentLayout.setLayoutParams(params);
        Ku6Log.d("oncreatview");
        rl_detail.setVisibility(View.GONE);
        rl_detail.addView(mFragmentLayout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        Tools.setSwipeColor(mSwipeRefreshLayout);
        mRecyclerView = (DisableRecyclerView) view.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceVerItemDecoration(1));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        //adapter关联fragment
        mRecyclerAdapter = new RecyclerAdapter(this, this);
        // Reusing the existing ViewHolder for every change means notifyItemChanged rebinds in
        // place rather than cross-fading a new holder.
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
                return true;
            }
        };
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mRecyclerAdapter.setAdapterlistener(new AdapterOnClickListener() {
            @Override
            public void onClick(View v, String partitionType, String contentId) {
                // A tap on a row's play area starts inline playback. Any other view id is ignored.
                if (v.getId() == R.id.layout_play_area) {
                    Ku6Log.e("相似==click layout_play_area");
                    // Set before playNewVideo, so the stop of the previous video does not make the
                    // tapped area visible again.
                    mIsClickToStop = true;
                    v.setClickable(false);
                    if (mCurrentPlayArea != null) { // 停止前一个
                        // Switching rows makes the previous play area tappable and visible again
                        // before the new one is adopted.
                        if (mCurrentPlayArea != v) {
                            mCurrentPlayArea.setClickable(true);
                            mCurrentPlayArea.setVisibility(View.VISIBLE);
                            mCurrentPlayArea = v;
                        } else{
                            // Tapping the same area while its video is showing does nothing.
                            if(mVideoFloatContainer != null && mVideoFloatContainer.getVisibility() == View.VISIBLE)
                            {
                                Ku6Log.e("相似==click same area");
                                return;
                            }
                        }
                    } else {
                        mCurrentPlayArea = v;
                    }
                    // The area is hidden because the floating container is drawn over it.
                    mCurrentPlayArea.setVisibility(View.INVISIBLE);
                    final ChannelVideoEntity model = (ChannelVideoEntity) v.getTag();
                    if (model != null) {
                        currentVideoUserId = null;
                        currentVideoUserName = null;
                        if (mRecyclerView.getLayoutManager() != null) {
                            // Row views are looked up by adapter position. If the row is not laid
                            // out, the fields keep the views of the previously played row.
                            View cellView = mRecyclerView.getLayoutManager().findViewByPosition(model.position);
                            if (cellView != null) {
                                RecyclerView.ViewHolder cellVh = mRecyclerView.getChildViewHolder(cellView);
                                currentNameTextView = (TextView) cellVh.itemView.findViewById(R.id.tv_video_name);
                                currentGoodTextView = (TextView) cellVh.itemView.findViewById(R.id.tv_numofgood);
                                currentTalkNumTextView = (TextView) cellVh.itemView.findViewById(R.id.tv_numoftalk);
                                currentIsGoodCheckBox = (CheckBox) cellVh.itemView.findViewById(R.id.cb_good);
                                currentGoodLayout = (LinearLayout) cellVh.itemView.findViewById(R.id.ll_like);
                            }
                        }

                        // Like toggle for the row now playing. It updates the count on screen and
                        // the cached current* values at once, then sends the request.
                        currentGoodLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (currentIsGoodCheckBox != null) {
                                    if (currentIsGoodCheckBox.isChecked()) {
                                        currentIsGoodCheckBox.setChecked(false);
                                        int num = Integer.parseInt(currentGoodTextView.getText().toString().trim());
                                        // Same floor as setCheckListener: "1" and "0" both become
                                        // 0.
                                        if (num > 1) {
                                            num = num - 1;
                                        } else {
                                            num = 0;
                                        }
                                        currentGoodTextView.setText("" + num);
                                        currentVideoUserIfLove = 0;
                                        currentVideoNumLove = num;
                                        NetWorkEngine.kanKanDomain().requestVideoDeleteLike(Tools.getUidorNull(), Tools.getTokenorNull(), currentVid,Tools.getPhoneTag(getActivity()))
                                                .enqueue(new Callback<ResponseDateT>() {
                                                    @Override
                                                    public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                                                    }

                                                    @Override
                                                    public void onFailure(Call<ResponseDateT> call, Throwable t) {

                                                    }
                                                });
                                    } else {
                                        currentIsGoodCheckBox.setChecked(true);
                                        int num = Integer.parseInt(currentGoodTextView.getText().toString().trim()) + 1;
                                        currentGoodTextView.setText("" + num);
                                        currentVideoUserIfLove = 1;
                                        currentVideoNumLove = num;
                                        NetWorkEngine.kanKanDomain().requestVideoLike(Tools.getUidorNull(), Tools.getTokenorNull(), currentVid,Tools.getPhoneTag(getActivity()))
                                                .enqueue(new Callback<ResponseDateT>() {
                                                    @Override
                                                    public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                                                        if (!(response != null && response.body() != null && response.body().getCode() != null
                                                                && response.body().getCode().equals("200")) && response.body() != null) {
                                                            ToastUtil.ToastMessageT(getActivity(), response.body().getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<ResponseDateT> call, Throwable t) {

                                                    }
                                                });
                                    }
                                }
                            }
                        });
                        // Restarting is skipped when the tapped row is already the active one.
                        if (mCurrentActiveVideoItem != model.position) {
                            if (mCurrentVideoControllerView != null) {
                                mCurrentVideoControllerView.hide();
                            }
                            if (rlplaycomplete != null) {
                                rlplaycomplete.setVisibility(View.GONE);
                            }
                            if (mVideoFloatContainer != null)
                                mVideoFloatContainer.setVisibility(View.VISIBLE);
                            if (mVideoPlayerBg != null)
                                mVideoPlayerBg.setVisibility(View.VISIBLE);
                            currentVideoUserId = null;
                            currentVideoUserName = null;
                            currentVideoNumComment = null;
                            currentVideoNumLove = null;
                            currentVideoUserIfLove = null;

                            // Re-armed, so scrolling this new video out of view stops it once.
                            mCanTriggerStop = true;
                            //点击后，该View置顶显示
                            startMoveFloatContainer(true, "", 0.0f);
                            if (mVideoLoadingView != null)
                                mVideoLoadingView.setVisibility(View.VISIBLE);
                            // The player view stays hidden until MEDIA_INFO_VIDEO_RENDERING_START,
                            // when onInfoMainThread shows it and hides the cover and loading
                            // views.
                            if (mVideoPlayerView != null)
                                mVideoPlayerView.setVisibility(View.GONE);
                            fromFrame = false;
                            currentVid = model.vid;
                            currentPicPath = model.getPicpath();
                            currentTitle = model.title;
                            currentDesc = model.desc;
                            currentUploadTime = model.uploadtime;
                            currentCid = model.getCategoryid();
                            currentVideoUserId = model.getUserid();
                            if (getActivity() != null && currentNameTextView != null && mVideoCoverMask != null) {
                                currentNameTextView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PodCastPageActivity.startActivity(getActivity(), "" + String.valueOf(currentVideoUserId));
                                    }
                                });
                                Glide.with(getActivity()).load(currentPicPath).into(mVideoCoverMask);
                                mVideoCoverMask.setVisibility(View.VISIBLE);
                            }
                            // The URL and view-count report are prepared before playback.
                            // requestAddWatchHistory also sends the watch-count request.
                            currentVideoPath = combineVideoPath(model.getVid());
                            Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
                            requestAddWatchHistory(model.vid);
                            if (mVideoPlayerManager != null) {
                                // The row position and its play area travel with the video as
                                // CurrentItemMetaData.
                                mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(model.position, mCurrentPlayArea), mVideoPlayerView, currentVideoPath);
                            }
                            // Not reference-counted, so repeated acquires from different play
                            // paths are undone by a single release.
                            if (mWakeLock != null) {
                                mWakeLock.setReferenceCounted(false);
                                mWakeLock.acquire();
                            }
                            // The last active row is recorded too, so it is still known after
                            // stopPlaybackImmediately resets the active row.
                            mCurrentActiveVideoItem = model.position;
                            mLastActiveVideoItem = model.position;
                        }
                    }
                }
            }

            @Override
            public void onItemSubViewClick(View view, int position) {

            }
        });

        // While the replay/share overlay is visible, the controller may not appear. Returning
        // false lets the touch reach the overlay's buttons.
        rlplaycomplete.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCurrentVideoControllerView != null
                        && rlplaycomplete.getVisibility() == View.VISIBLE) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                } else if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(true);
                }
                return false;
            }
        });

        // Replays the current video in the active row. Nothing happens after a stop has reset the
        // active item to -1 or when no path is known.
        llReplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentActiveVideoItem == -1) return;
                if (mVideoPlayerView != null && currentVid != null && mVideoPlayerManager != null && !Tools.isEmptyString(currentVideoPath)) {
                    Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
                    mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, v), mVideoPlayerView, currentVideoPath);
                    rlplaycomplete.setVisibility(View.GONE);
                    if (mCurrentVideoControllerView != null)
                        mCurrentVideoControllerView.setCanShowControllerView(true);
                }
            }
        });

        // Shares whatever the current* fields hold, which after auto-continue is the related video
        // rather than the row's own.
        llShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.share(getActivity(), currentPicPath, currentVid,
                        currentTitle, currentDesc, new CustomShareListener(getActivity()));
            }
        });

        // Called when the player surface is recreated. It restarts playback only on the first
        // callback, and only if the screen is unlocked, playback is not completed and the user has
        // not paused.
        mVideoPlayerView.setVideoPlayerStatusListener(new VideoPlayerStatusListener() {
            @Override
            public void surfaceReCall(Boolean isFirst) {
                Ku6Log.e("mFragmentLayout ==surfaceReCall");
                if(isFirst && !isLockScreen && mVideoPlayerView!=null && mVideoPlayerView.getCurrentState()!=null
                && mVideoPlayerView.getCurrentState()!= MediaPlayerWrapper.State.PLAYBACK_COMPLETED && !isPauseByUser) {
                    Ku6Log.e("surfaceReCall=2222=start");
                    if(checkMediaPlayerInvalid() && mCurrentVideoControllerView != null)
                    {
                        // Message 5 hides the controller through the handler queue.
                        mMyHandler.sendEmptyMessageDelayed(5, 0);
                        Ku6Log.e("surfaceReCall=2222=start1");
                        // When the Tools share-way flag is set, starting is left to onResume,
                        // which clears the flag and replays.
                        if(!Tools.getshareWayIsQQ()) {
                            mVideoPlayerView.getMediaPlayer().start();
                        }
                    }
                }
            }
        });

        // The back arrow on the completion overlay behaves like the controller's exit: landscape
        // goes to portrait, portrait closes the detail page.
        ivComplete_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    isAllowChangeOrientation = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    closeVideoDetailPage();
                }
            }
        });

        // Add video player listeners
        mVideoPlayerView.addMediaPlayerListener(new MainThreadMediaPlayerListener() {
            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
            }

            @Override
            public void onVideoPreparedMainThread() {
                // Duration is cached once per prepare so mProgressRunnable can compute per-mille
                // progress without querying the player.
                duration = mPlayerControlListener.getDuration();

                Ku6Log.e("VIDEO_TAG", "check play onVideoPreparedMainThread");
                if (mVideoFloatContainer != null)
                    mVideoFloatContainer.setVisibility(View.VISIBLE);
                if (mVideoPlayerView != null)
                    mVideoPlayerView.setVisibility(View.VISIBLE);
                if (mVideoLoadingView != null) {
                    mVideoLoadingView.setVisibility(View.VISIBLE);
                }
                if (mVideoCoverMask != null) {
                    mVideoCoverMask.setVisibility(View.VISIBLE);
                }
                if (rlplaycomplete != null) {
                    rlplaycomplete.setVisibility(View.GONE);
                }
                Ku6Log.e("prepared_pause_wai");
            }

            @Override
            public void onVideoCompletionMainThread() {
                // The play area becomes visible and tappable again, so the finished row shows its
                // cover and can be replayed by tapping.
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setClickable(true);
                }
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                if (mCurrentVideoControllerView != null)
                    mCurrentVideoControllerView.hide();
                // Cleared on completion, as on the other paths that force portrait.
                isAllowChangeOrientation = false;
                if (mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                }
                // After completion, with continue-play on and on Wi-Fi, the first related video is
                // fetched and played. Otherwise the screen returns to portrait and the
                // replay/share overlay shows.
                if (getActivity() != null && LocalDataManager.getInstance().GetContinuePlay()) {
                    if (Tools.getAPNType(getActivity()) == ConnectivityManager.TYPE_WIFI) {
                        mVideoLoadingView.setVisibility(View.VISIBLE);
                        requestDetailInfo(getActivity(), currentVid);
                    } else {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        if (rlplaycomplete != null) {
                            rlplaycomplete.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (rlplaycomplete != null) {
                        rlplaycomplete.setVisibility(View.VISIBLE);
                    }
                }
                // Stops the progress updates. A following video restarts them at
                // MEDIA_INFO_VIDEO_RENDERING_START.
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onErrorMainThread(int what, int extra) {
                Ku6Log.e("VIDEO_TAG", "check play onErrorMainThread");
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setClickable(true);
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                // Inherited visibility flag. For a fragment not currently shown, only the shared
                // cleanup at the end runs.
                if (isVisible) {
                    if(rl_detail != null && rl_detail.getVisibility() == View.VISIBLE){
                        if (mVideoPlayerBg != null) {
                            mVideoPlayerBg.setVisibility(View.VISIBLE);
                        }
                        if (Tools.isConnected(mContext)) {
                            ToastUtil.ToastMessageT(mContext, "视频播放异常");
                        } else {
                            ToastUtil.ToastMessageT(mContext, "网络不可用");
                        }
                        if(!LocalDataManager.getInstance().GetContinuePlay() && getActivity() != null) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        if(mMyHandler != null)
                        {
                            // The detail page is closed after 1 s through message 4, not at once.
                            mMyHandler.sendEmptyMessageDelayed(4,1000);
                        }
                    }else{//列表页
                        if (mVideoFloatContainer != null) {
                            mVideoFloatContainer.setVisibility(View.INVISIBLE);
                        }
                        if (Tools.isConnected(mContext)) {
                            ToastUtil.ToastMessageT(mContext, "视频播放异常");
                        } else {
                            ToastUtil.ToastMessageT(mContext, "网络不可用");
                        }
                        Ku6Log.e("SCREEN_ORIENTATION_LANDSCAPE1");
                        if(!LocalDataManager.getInstance().GetContinuePlay() && getActivity() != null) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        // In the list, the failed video is torn down at once, which also hides the
                        // floating container.
                        stopPlaybackImmediately("onErrorMainThread");
                    }
                }
                // Runs on every error path: the completion overlay is hidden and progress updates
                // stop.
                rlplaycomplete.setVisibility(View.GONE);
                mVideoProgressBar.setVisibility(View.GONE);
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onBufferingUpdateMainThread(int percent) {
                // The latest buffering percent; getBufferPercentage returns it to the controller
                // and to mProgressRunnable.
                mCurrentBuffer = percent;
            }

            @Override
            public void onVideoStoppedMainThread() {
                // Skipped after a play-area tap, so the newly tapped area stays hidden under the
                // container.
                if (!mIsClickToStop && mCurrentPlayArea != null) {
                    mCurrentPlayArea.setClickable(true);
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                if (mVideoProgressBar != null)
                    mVideoProgressBar.setVisibility(View.GONE);
                mHandler.removeCallbacks(mProgressRunnable);
            }

            @Override
            public void onInfoMainThread(int what) {
                Ku6Log.e("VIDEO_TAG", "check play onInfoMainThread what:" + what);
                // The first rendered frame is the point where the real video replaces the cover
                // image and loading spinner.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (mVideoProgressBar != null)
                        mVideoProgressBar.setVisibility(View.VISIBLE);
                    if (mHandler != null)
                        mHandler.post(mProgressRunnable);
                    if (mVideoPlayerView != null) {
                        mVideoPlayerView.setVisibility(View.VISIBLE);
                    }
                    if (mVideoPlayerBg != null) {
                        mVideoPlayerBg.setVisibility(View.VISIBLE);
                    }
                    if (mVideoCoverMask != null) {
                        mVideoCoverMask.setVisibility(View.GONE);
                    }
                    if (mVideoLoadingView != null) {
                        mVideoLoadingView.setVisibility(View.GONE);
                    }
                    // The controller is rebuilt for each video that starts rendering, so it is
                    // bound to the current player view and detail state.
                    createVideoControllerView();
                    Ku6Log.e("onInfoMainThread_showWithTitle1" + mCurrentActiveVideoItem);
                    if (mCurrentVideoControllerView != null) {
                        if (!Tools.isEmptyString(currentTitle)) {
                            mCurrentVideoControllerView.showWithTitle(currentTitle);
                        }
                    }
                    // Playback can reach its first frame after the fragment has stopped; it is
                    // paused at once in that case.
                    if(isStop){
                       if(checkMediaPlayerInvalid() && getActivity() != null) {
                           mVideoPlayerView.getMediaPlayer().pause();
                       }
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // Buffering shows the spinner and blocks the controller until
                    // MEDIA_INFO_BUFFERING_END.
                    mVideoLoadingView.setVisibility(View.VISIBLE);
                    if (mCurrentVideoControllerView != null)
                        mCurrentVideoControllerView.setCanShowControllerView(false);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (mCurrentVideoControllerView != null)
                        mCurrentVideoControllerView.setCanShowControllerView(true);
                    mVideoLoadingView.setVisibility(View.GONE);
                }
            }
        });

        // Load-more trigger. Example: with 20 items and last visible index 19, 19 + 1 == 20, so
        // reaching idle requests LOADMORE. This listener is set apart from mOnScrollListener, and
        // both receive events.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mRecyclerAdapter.getItemCount()) {
                    //加载更多功能的代码
                    requestChannelDetailInfo(LOADMORE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll, so the idle check above uses the last visible position
                // after the fling ends.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(listener);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Gson gson = new Gson();
            // Only the first creation of channel "0" in the process uses the cached home response.
            // Constant.isFirstRun is cleared so later creations fetch normally.
            if (channelId.equals("0") && Constant.isFirstRun) {
                Constant.isFirstRun = false;
                if (!Tools.isEmptyString(Ku6SharedPreference.getHomeInfoCache(getActivity()))) {
                    // Cached items are shown at once, then a refresh replaces them when online.
                    // With no cache, refreshDefault is called without a connectivity check.
                    ResponseDateHomeInfo person = gson.fromJson(Ku6SharedPreference.getHomeInfoCache(getActivity()), ResponseDateHomeInfo.class);
                    if(person != null && person.getData() != null && person.getData().size() > 0) {
                        mRecyclerAdapter.modelList = person.getData();
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (Tools.isConnected(getActivity())) {
                        refreshDefault();
                    }
                } else {
                    refreshDefault();
                }
            } else {
                requestChannelDetailInfo(DEFAULT);
            }
        } else {
            requestChannelDetailInfo(DEFAULT);
        }
    }

    private String connectHttps(String backUrl) {
        Ku6Log.e("getIpByHostAsync000");
        String originalUrl = backUrl;
        try {
            URL url = new URL(originalUrl);
            Ku6Log.e("getIpByHostAsync_url=="+url);
            String ip = httpdns.getIpByHostAsync(url.getHost());
            Ku6Log.e("getIpByHostAsync1"+ip);
            if (ip != null) {
                // 通过HTTPDNS获取IP成功，进行URL替换
                Log.d(TAG, "Get IP: " + ip + " for host: " + url.getHost() + " from HTTPDNS successfully!");
                return originalUrl.replaceFirst(url.getHost(), ip);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registers this fragment with a host that implements IBackInterface, and keeps the host as
     * CloseOpenVideoDetailInterface when it implements that too. onStart and setUserVisibleHint
     * call it for the visible page.
     */
    private void setFragmentInHomeActivity() {
        if (getActivity() instanceof IBackInterface) {
            IBackInterface backInterface = (IBackInterface) getActivity();
            backInterface.setSelectedFragment(this);
        }
        if (getActivity() instanceof CloseOpenVideoDetailInterface) {
            mCloseOpenVideoDetailInterface = (CloseOpenVideoDetailInterface) getActivity();
        }
    }

    /**
     * Loads one page of the channel. freshType decides in updateView whether items replace,
     * prepend to or append to the list.
     */
    private void requestChannelDetailInfo(final String freshType) {
        try {
            // Any exception from the connectivity check is swallowed, and the request goes ahead.
            if (!Tools.isConnected(getActivity())) {
                ToastUtil.TopToastNormal(getActivity(), "网络不可用");
                return;
            }
        } catch (Exception e) {

        }
        // With no channel id nothing is requested, and the refresh spinner is not reset here.
        if (!Tools.isEmptyString(channelId)) {
            Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> call = NetWorkEngine.kanKanDomain().channelPageInfo(Tools.getUidorNull(),Tools.getPhoneTag(mContext), channelId, LocationUtil.getLatitude(),
                    LocationUtil.getLongitude(),"android");
            // Kept in NetRequestCallList so onDestroy cancels it if still pending.
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<LinkedList<ChannelVideoEntity>>>() {
                             @Override
                             public void onResponse(Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> call, Response<ResponseDateT<LinkedList<ChannelVideoEntity>>> response) {

                                 // Only code "200" with at least one item updates the list. Other
                                 // responses just end the refresh spinner.
                                 if (response != null && response.body() != null
                                         && response.body().getCode() != null && response.body().getCode().equals("200")
                                         && response.body().getData() != null && response.body().getData().size() > 0) {
                                     if (freshType.equals(ONFRESH)) {
                                         // New items are about to be prepended and shift
                                         // positions, so the inline video is stopped first. The
                                         // top toast shows the item count.
                                         stopPlaybackImmediately("requestChannelDetailInfo");
                                         if (response.body().getData() != null && response.body().getData().size() > 0) {
                                             ToastUtil.TopToast(getActivity(), "" + response.body().getData().size());
                                         }
                                     }
                                     // Only channel "0" caches the home response, on DEFAULT or
                                     // ONFRESH.
                                     if(channelId.equals("0") && (freshType.equals(DEFAULT) || freshType.equals(ONFRESH))) {
                                             try {
                                                 Gson gson = new Gson();
                                                 String person = gson.toJson(response.body());
                                                 Ku6SharedPreference.setHomeInfoCache(getActivity(), person);
                                             } catch (Exception e) {
                                             }
                                     }
                                     // Runs after caching, so the cached JSON is the raw server
                                     // page, before updateView sets any refresh marker on its
                                     // items.
                                     updateView(response.body().getData(), freshType);
                                 }
                                 // Runs for successful and unsuccessful responses alike, so the
                                 // spinner never stays on after a reply.
                                 if (mSwipeRefreshLayout != null) {
                                     mSwipeRefreshLayout.setEnabled(true);
                                     mSwipeRefreshLayout.setRefreshing(false);
                                 }
                             }

                             @Override
                             public void onFailure(Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> call, Throwable t) {
                                 // A toast appears on failure, and the spinner is re-enabled and
                                 // stopped as on the success path.
                                 ToastUtil.TopToastNormal(mContext, "网络超时，请稍后重试");
                                 if (mSwipeRefreshLayout != null) {
                                     mSwipeRefreshLayout.setEnabled(true);
                                     mSwipeRefreshLayout.setRefreshing(false);
                                 }
                             }
                         }
            );
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Ku6Log.e("mFragmentLayout == channel_onStart" + channelId);
        // Only the page the user sees takes over the host's back handling and detail callbacks.
        if (isVisible) {
            setFragmentInHomeActivity();
        }
    }

    /**
     * 更新页面
     *
     * @param data
     */
    private void updateView(LinkedList<ChannelVideoEntity> data, String freshtype) {
        // Empty pages change nothing and skip notifyDataSetChanged.
        if (data == null || mRecyclerAdapter == null) return;
        if (data.size() > 0) {
            if (freshtype.equals(FRMDB)) {

            }
            // DEFAULT replaces the adapter's list with the new LinkedList.
            if (freshtype.equals(DEFAULT)) {
                mRecyclerAdapter.modelList = data;
            } else if (freshtype.equals(ONFRESH)) {
                if(data != null && data.size() >0){
                    // Example: new [a,b,c] on old [x,y]. c is handled first, gets the refresh
                    // marker and goes to the front, then b, then a, giving [a,b,c,x,y]. The marker
                    // lands on the last new item, just above the old content.
                    for(int i = data.size()-1;i>=0;i--)
                    {
                        if(mRecyclerAdapter.modelList != null && !hasRecordRefresh) {
                            hasRecordRefresh = true;
                            data.get(i).setRefresh(1);
                        }

                        if(mRecyclerAdapter.modelList != null) {
                            mRecyclerAdapter.modelList.addFirst(data.get(i));
                            // Keeps the top of the list, and the new items, in view.
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            } else if (freshtype.equals(LOADMORE)) {
                if (mRecyclerAdapter != null && mRecyclerAdapter.modelList != null) {
                    // LOADMORE appends the page after the existing items.
                    mRecyclerAdapter.modelList.addAll(data);
                }
            }
            // One full rebind after the list has changed.
            mRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        // Only the visible page pauses. Hidden pages were already stopped by setUserVisibleHint or
        // onHiddenChanged.
        if(isVisible)
        {
            if (mVideoPlayerView!= null && mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                synchronized(mVideoPlayerView.getMediaPlayer()){
                    if (checkMediaPlayerInvalid()) {
                        Ku6Log.e("rl_detail==pause");
                        // With the Tools share-way flag set, playback is fully stopped, not
                        // paused; onResume clears the flag and replays from the stored path.
                        if(Tools.getshareWayIsQQ()){
                            stopPlaybackImmediately("onpause");
                        }else {
                            // A completed video is left alone. A playing one is paused and the
                            // wake lock released.
                            if(mVideoPlayerView!=null&&mVideoPlayerView.getCurrentState()!=null
                                    && mVideoPlayerView.getCurrentState()!= MediaPlayerWrapper.State.PLAYBACK_COMPLETED){
                                mVideoPlayerView.getMediaPlayer().pause();
                                if (mWakeLock != null && mWakeLock.isHeld()) {
                                    mWakeLock.release();
                                }
                            }
                        }
                    }
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // isStop keeps the screen receiver from resuming playback and makes onInfoMainThread
            // pause a video that starts rendering after this point.
            isStop = true;
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Ku6Log.e("mFragmentLayout == channel_onSaveInstanceState" + channelId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        Ku6Log.e("mFragmentLayout == channel_onDestroyView" + channelId);
        // Undoes registerListener. Playback is then stopped while the player view still exists.
        mContext.unregisterReceiver(mScreenReceiver);
        stopPlaybackImmediately("destroy");
        // The root view is removed from its parent, and mVideoPlayerView is set to null. After
        // this, checkMediaPlayerInvalid is false and every player call guarded by it is skipped.
        if (view2 != null) {
            ((ViewGroup) view2.getParent()).removeView(view2);
            mVideoPlayerView = null;
        }
        super.onDestroyView();
    }

    /**
     * Builds a new controller inside the floating container, replacing and hiding any previous
     * one. Any exception from the builder is swallowed, and the field stays null.
     */
    private void createVideoControllerView() {

        if (mCurrentVideoControllerView != null) {

            mCurrentVideoControllerView.hide();
            mCurrentVideoControllerView = null;
        }
        if (mVideoFloatContainer != null && mVideoPlayerView != null) {
            try {
                mCurrentVideoControllerView = (new VideoControllerView.Builder(getActivity(), mPlayerControlListener)).withVideoTitle(" ").withVideoView(mVideoPlayerView).canControlBrightness(true)
                        .canControlVolume(true).canSeekVideo(true).exitIcon(R.drawable.video_icon_back_b).pauseIcon(R.drawable.ic_media_pause)
                        .playIcon(R.drawable.ic_media_play).shrinkIcon(R.drawable.video_icon_narrow_b).stretchIcon(R.drawable.video_icon_unfold_b).build(mVideoFloatContainer);
                if (mCurrentVideoControllerView != null) {
                    // The top title is hidden on the portrait detail page.
                    mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                }
                // The portrait detail page hides the top title; the list and landscape keep it.
                if(rl_detail.getVisibility() == View.VISIBLE && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        && mCurrentVideoControllerView != null){
                    mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
                }
            }catch (Exception e)
            {
            }
        }
    }



    /**
     * 检查视频播放器是否可用
     *
     * @return
     */
    private boolean checkMediaPlayerInvalid() {
        // Returns true when both the player view and its media player exist. Callers use it as the
        // guard before every direct player call.
        return (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null);
    }

    /**
     * Programmatic refresh: shows the spinner, stops playback and runs the same listener as a
     * swipe.
     */
    public void refreshDefault() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        stopPlaybackImmediately("refreshDefault");
        if (listener != null)
            listener.onRefresh();
    }


    /**
     * Common teardown for inline playback. It resets the active row, releases the wake lock and
     * stops the manager. The container is hidden only in the list, because the detail page keeps
     * its player frame.
     */
    public void stopPlaybackImmediately(String from) {
        mIsClickToStop = false;

        // While the list is moving, the header reset is left to the scroll listener's idle branch.
        if (mRecyclerAdapter != null && mRecyclerView != null && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            mRecyclerAdapter.reSetHeadVisiable();
        }
        // From here on, scroll checks, replay and requestDetailInfo see no active video.
        mCurrentActiveVideoItem = -1;
        //停止前一个
        if (null != mCurrentPlayArea) {
            mCurrentPlayArea.setClickable(true);
        }
        // The wake lock is released only while a player exists; it is not reference-counted, so
        // one release undoes any number of acquires.
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {

            if (mWakeLock != null)
                mWakeLock.release();
        }
        if (mVideoPlayerManager != null) {
            // The container is hidden only when the detail overlay is closed or missing.
            if((rl_detail == null || rl_detail.getVisibility() != View.VISIBLE ) && mVideoFloatContainer!= null)
            {
                mVideoFloatContainer.setVisibility(View.INVISIBLE);
            }
            mVideoPlayerManager.stopAnyPlayback();
        }
    }

    /* 屏幕旋转会回调 */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hidden pages, pages not shown and pages with no container or controller ignore rotation.
        if (isHide) return;
        if (!isVisible) return;
        if (mVideoFloatContainer == null || mCurrentVideoControllerView == null) return;
        ViewGroup.LayoutParams layoutParams = mVideoFloatContainer.getLayoutParams();
        mCurrentVideoControllerView.hide();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (ivComplete_back != null) {
                ivComplete_back.setVisibility(View.VISIBLE);
            }
            // Portrait on the detail page keeps the container at item height and full width at the
            // top, without the title.
            if (rl_detail != null && rl_detail.getVisibility() == View.VISIBLE) {
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
                }
                isOritention = false;

                layoutParams.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
                layoutParams.width = Utils.getDeviceWidth(getActivity());
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                }
                // Portrait from the list tells the host to close its detail state. The container
                // goes back over its row at mOriginalHeight, and list scrolling resumes.
                if(mCloseOpenVideoDetailInterface != null){
                    mCloseOpenVideoDetailInterface.closeVideoDetail();
                }
                layoutParams.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
                layoutParams.width = Utils.getDeviceWidth(getActivity());
                ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if(mRecyclerView != null) {
                    mRecyclerView.setEnableScroll(true);
                }
            }

        } else {
            if (ivComplete_back != null) {
                ivComplete_back.setVisibility(View.GONE);
            }
            if (mCurrentVideoControllerView != null) {
                mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
            }
            // Landscape from the list posts message 1 (EventBus "close").
            if (rl_detail == null || rl_detail.getVisibility() != View.VISIBLE) {
                mMyHandler.sendEmptyMessageDelayed(1,0);
            }
            // Landscape fills the device. Translation 0 pins the container to the top, and list
            // scrolling is frozen.
            layoutParams.height = Utils.getDeviceHeight(getActivity());
            layoutParams.width = Utils.getDeviceWidth(getActivity());
            ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if(mRecyclerView != null) {
                mRecyclerView.setEnableScroll(false);
            }
        }
        if (mVideoFloatContainer != null) {
            mVideoFloatContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {

        // The bottom info bar and its detail link open the detail page in normal mode; the comment
        // views open it in comment mode.
        if (v.getId() == R.id.rl_bottom_info || v.getId() == R.id.ll_gotodetail) {
            clickOnBottom(v, DETAIL_NORMAL);
        } else if ((v.getId() == R.id.iv_photo)) {
            //用户头像
            if (v.getTag() instanceof ChannelVideoEntity) {
            }
        } else if ((v.getId() == R.id.tv_numoftalk || v.getId() == R.id.iv_talkicon) || v.getId() == R.id.ll_comment) {
            clickOnBottom(v, DETAIL_COMMENT);
        } else if (v.getId() == R.id.iv_share) {
            // Builds share media from the row's picture, falling back to the default image when
            // the path is empty or the image throws.
            ChannelVideoEntity model = (ChannelVideoEntity) v.getTag();
            UMImage mUMImage;
            try {
                if (Tools.isEmptyString(model.getPicpath())) {
                    mUMImage = new UMImage(getActivity(), R.mipmap.default_video);
                } else {
                    mUMImage = new UMImage(getActivity(), model.getPicpath());
                }
            } catch (Exception e) {
                mUMImage = new UMImage(getActivity(), R.mipmap.default_video);
            }
            UMVideo mUMVideo = new UMVideo("http://m.video.example/play/" + model.getVid() + ".html");
            mUMVideo.setThumb(mUMImage);
           // For the playing row, the current* fields are shared, which can differ from the row
           // after a related video took over.
           if(mCurrentActiveVideoItem == model.position) {
            Tools.share(getActivity(), currentPicPath, currentVid,
                    currentTitle, currentDesc, new CustomShareListener(getActivity()));
           }else {
               Tools.share(getActivity(), model.getPicpath(), model.getVid(),
                       model.title, model.getDesc(), new CustomShareListener(getActivity()));
           }
        } else if (v.getId() == R.id.re_refresh) {
            // Manual retry: shows the spinner, hides the retry button, scrolls to the top and runs
            // the refresh listener.
            if(mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(true);
            }
            v.setVisibility(View.GONE);
            if(mRecyclerView != null){
                mRecyclerView.scrollToPosition(0);
            }
            if (listener != null)
                listener.onRefresh();
        } else if (v.getId() == R.id.iv_more) {
            //点击更多菜单，弹出dialog
            final ChannelVideoEntity model = (ChannelVideoEntity) v.getTag();
            // Opens the more menu. The follow state is asked from the server only when the user is
            // logged in with uid and token and the row has an author id.
            isWatched = false;
            final ChannelVideoEntity moreInfoModel = new ChannelVideoEntity();
            // The menu shows the row's own author when its vid is the current video. Otherwise, on
            // the playing row, it uses the cached author of the current video if both name and id
            // are set, falling back to the row's author.
            if (model.vid.equals(currentVid)) {
                moreInfoModel.setNick(model.getNick());
                moreInfoModel.setUserid(model.getUserid());
            } else {
                if (model.position == mCurrentActiveVideoItem && currentVideoUserName != null && currentVideoUserId != null) {
                    moreInfoModel.setNick(currentVideoUserName);
                    moreInfoModel.setUserid(currentVideoUserId);
                } else {
                    moreInfoModel.setNick(model.getNick());
                    moreInfoModel.setUserid(model.getUserid());
                }
            }
            //判断登陆信息是否为空
            if (!LocalDataManager.getInstance().isLogin() || LocalDataManager.getInstance().getLoginInfo() == null
                    || LocalDataManager.getInstance().getLoginInfo().getUid() == null
                    || LocalDataManager.getInstance().getLoginInfo().getAccessToken() == null
                    || model == null || model.getUserid() == null) {
                isWatched = false;
                showMoreDialog(moreInfoModel, isWatched);
                return;
            }
            // Follow state is checked for the author chosen in moreInfoModel, which on the playing
            // row can be the related video's author.
            Call<ResponseDateT<Boolean>> call = NetWorkEngine.kanKanDomain().isWatchSubscribed(LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(), "" + moreInfoModel.getUserid());
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<Boolean>>() {

                @Override
                public void onResponse(Call<ResponseDateT<Boolean>> call, Response<ResponseDateT<Boolean>> response) {
                    try {
                        // A "200" reply with non-null data opens the dialog with the server's
                        // follow state. Any other code opens it as not followed; a network failure
                        // opens nothing.
                        if (response.body().getCode().equals("200")) {
                            if (response.body().getData() != null) {
                                showMoreDialog(moreInfoModel, response.body().getData());
                            }
                        } else {
                            isWatched = false;
                            showMoreDialog(moreInfoModel, isWatched);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT<Boolean>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Follow and unfollow act on the author in model. Report closes this dialog and builds a
     * report dialog for currentVid, which its watchOne callback shows.
     */
    private void showMoreDialog(final ChannelVideoEntity model, boolean isWatched) {
        if (model != null) {
            final AlertDialogForMuti_More moreDialog = new AlertDialogForMuti_More(getActivity(), model.getNick(), isWatched);
            moreDialog.CreateDialog();
            moreDialog.show();
            moreDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
                @Override
                public void noInteresting() {

                }

                @Override
                public void watchOne() {
                    requestAddWatch("" + model.getUserid());
                }

                @Override
                public void cancelWatchOne() {
                    requestCancelWatch("" + model.getUserid());
                }

                @Override
                public void report() {
                    moreDialog.dismiss();
                    final AlertDialogForMuti moreReportDialog = new AlertDialogForMuti(getActivity(), currentVid);
                    moreReportDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
                        @Override
                        public void noInteresting() {

                        }

                        @Override
                        public void watchOne() {
                            moreReportDialog.show();
                        }

                        @Override
                        public void cancelWatchOne() {

                        }

                        @Override
                        public void report() {

                        }
                    });
                    // CreateDialog runs after the listener is attached, so the report dialog's
                    // callbacks are in place.
                    moreReportDialog.CreateDialog();
                }
            });
        }
    }

    /**
     * 取消关注
     */
    private void requestCancelWatch(String userid) {
        // Unfollow requires only isLogin. Its result toast falls back to a fixed message when the
        // server gives none.
        if (LocalDataManager.getInstance().isLogin()) {
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(),
                    userid);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT>() {
                             @Override
                             public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                                 if (response != null && response.body() != null && response.body().getCode() != null
                                         && response.body().getCode().equals("200")) {
                                     ToastUtil.ToastMessageT(getActivity(), "已取消关注");
                                 } else {
                                     String fail = "取消失败";
                                     if(response.body() != null && !TextUtils.isEmpty(response.body().getMsg())){
                                         fail = response.body().getMsg();
                                     }
                                     ToastUtil.ToastMessageT(getActivity(), fail);
                                 }
                             }

                             @Override
                             public void onFailure(Call<ResponseDateT> call, Throwable t) {

                             }
                         }
            );

        }
    }

    /**
     * 关注
     */
    private void requestAddWatch(String userid) {
        //判断登陆信息是否为空
        if (LocalDataManager.getInstance().isLogin_UserIdToken()) {
            // Follow requires isLogin_UserIdToken. Without it, a toast asks for login and the host
            // BaseActivity shows its login dialog.
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(LocalDataManager.getInstance().getLoginInfo().getUid(),
                    LocalDataManager.getInstance().getLoginInfo().getAccessToken(), userid);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT>() {
                             @Override
                             public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                                 try {
                                     if (response != null && response.body() != null && response.body().getCode() != null
                                             && response.body().getCode().equals("200")) {
                                         ToastUtil.ToastMessageT(getActivity(), "关注成功");
                                     }
                                 }catch (Exception e)
                                 { e.printStackTrace(); }

                             }

                             @Override
                             public void onFailure(Call<ResponseDateT> call, Throwable t) {

                             }
                         }
            );

        } else {
            if (getActivity() != null) {
                ToastUtil.ToastMessageT(getActivity(), "关注需要登录");
                ((BaseActivity) getActivity()).showLoginDialog();
            }
        }
    }


    /**
     * 点击底部播放列表地方event
     *
     * @param v
     */
    void clickOnBottom(View v,String type) {
        // Opens the detail overlay for a row. It starts or keeps the video, animates the container
        // and overlay up from the row, and commits the detail fragment.
        ChannelVideoEntity model = (ChannelVideoEntity) v.getTag();
        if (mFragmentLayout != null) {
            // The container gets the numeric channel id plus one. If that id cannot be found in
            // this fragment's view, the method returns before anything changes.
            mFragmentLayout.setId(positionId);
        }
        if (mFragmentLayout != null && getView() != null) {
            if (null == getView().findViewById(mFragmentLayout.getId())) return;
        }
        if (model == null) return;

        int[] playAreaPos = new int[2];
        if (null != v) v.getLocationOnScreen(playAreaPos);
        if (null != mVideoFloatContainer) {
            if (mVideoFloatContainer.getHeight() == 0) {

                // Example: row at screen y 900 with a measured container 400 px tall gives 900 -
                // 400 - 50 = 450. Before the container is measured, the item-height dimension is
                // used instead.
                DistanceY = playAreaPos[1] - getResources().getDimension(R.dimen.video_item_portrait_height) - 50;
            } else {
                DistanceY = playAreaPos[1] - mVideoFloatContainer.getHeight() - 50;
            }
        }
        // Later first placements fall back to this bar's bottom edge when no play area is set.
        mCurrentPlayBottomBar = v;
        mLastActiveVideoItem = model.position;

        // The row's like and comment state is stored in LocalDataManager, so the detail page can
        // change it and changeLikeAndComment can copy it back on close.
        LocalDataManager.getInstance().setVideoLike(model.getIflove());
        LocalDataManager.getInstance().setCommentNum(model.getNum_comment());
        LocalDataManager.getInstance().setLikeNum(model.getNum_love());
        // If this same row is already playing, the video continues and only the overlay opens.
        if (mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getMediaPlayer().isPlaying() && model.position == mCurrentActiveVideoItem) {
            Ku6Log.e("正在播放的是相同视频");
        } else {
            // Otherwise this row becomes the current video, and channelMode remembers it for the
            // copy-back on close.
            mCurrentActiveVideoItem = model.position;
            currentVideoPath = combineVideoPath(model.vid);
            currentVid = model.vid;
            currentPicPath = model.getPicpath();
            currentTitle = model.title;
            currentDesc = model.desc;
            currentUploadTime = model.uploadtime;
            channelMode = model;
            currentCid = model.getCategoryid();
            if (getActivity() != null && mVideoCoverMask != null) {
                if (currentPicPath != null) {
                    Glide.with(getActivity()).load(currentPicPath).into(mVideoCoverMask);
                    mVideoCoverMask.setVisibility(View.VISIBLE);
                }
            }
            if (mVideoFloatContainer != null)
                mVideoFloatContainer.setVisibility(View.VISIBLE);
            if (mVideoLoadingView != null)
                mVideoLoadingView.setVisibility(View.VISIBLE);
            if (mVideoPlayerBg != null)
                mVideoPlayerBg.setVisibility(View.INVISIBLE);
            if (mVideoPlayerView != null)
                mVideoPlayerView.setVisibility(View.VISIBLE);
            if (mWakeLock != null) {
                mWakeLock.setReferenceCounted(false);
                mWakeLock.acquire();
            }
            fromFrame = false;
            Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
            requestAddWatchHistory(model.vid);
            if (mVideoPlayerManager != null) {
                mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(model.position, v), mVideoPlayerView, currentVideoPath);
                if (mWakeLock != null) {
                    mWakeLock.setReferenceCounted(false);
                    mWakeLock.acquire();
                }
            }

        }
        // The overlay must be visible before the animation, and onRecyclerViewClick checks for it.
        if (rl_detail != null) {
            rl_detail.setVisibility(View.VISIBLE);
        }

        int Dp200ToPix = Tools.dp2px(getActivity(), 200);
        float moveHeight = WindowHeight - Dp200ToPix;
        Ku6Log.e("DistanceY ==" + DistanceY);
        Ku6Log.e("DistanceY =WindowHeight=" + WindowHeight);
        animatorSet = new AnimatorSet();
        // Container and overlay slide together from the row's offset (DistanceY) to the top over
        // 400 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mVideoFloatContainer, "translationY", DistanceY, 0.0f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(rl_detail, "translationY", DistanceY, 0.0f);
        animatorSet.setDuration(400);
        animatorSet.playTogether(animator, animator1);
        animatorSet.start();
        // The detail fragment is created after playback and the animation have started.
        onRecyclerViewClick(currentVid,type);
    }

    private void requestAddWatchHistory(String vid) {

        // Records the vid in watch history and bumps its watch count. Both calls ignore their
        // results, and only the history call is kept for cancellation in onDestroy.
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addWatchHistory(Tools.getUidorNull(), Tools.getTokenorNull(), vid,Tools.getPhoneTag(getActivity()));
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT>() {
                         @Override
                         public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {

                         }

                         @Override
                         public void onFailure(Call<ResponseDateT> call, Throwable t) {

                         }
                     }
        );
        NetWorkEngine.kanKanDomain().addWatchNum(vid).enqueue(new Callback<ResponseDateT>() {
                                                                  @Override
                                                                  public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {

                                                                  }

                                                                  @Override
                                                                  public void onFailure(Call<ResponseDateT> call, Throwable t) {

                                                                  }
                                                              }
        );
    }


    @Override
    public void onResume() {
        // Cleared before anything else, so the screen receiver and first-frame checks may run
        // playback again.
        isStop = false;
        Ku6Log.e("prepared_pause_check play_onresume");
        super.onResume();
        Ku6Log.e("prepared_pause_check play_afterOnresume");
        Ku6Log.e("mFragmentLayout == channel_onResume" + channelId);
        if (isHide) return;
        // After returning from the share flow, the flag is cleared and, if the detail page is
        // still open, the last video is restored in its row.
        if(isVisible && Tools.getshareWayIsQQ())
        {
            Tools.setshareWayIsQQ(false);
            if (rl_detail.getVisibility() == View.VISIBLE && !Tools.isEmptyString(currentVideoPath)) {
                if (mRecyclerView.getLayoutManager() != null) {
                    View cellView = mRecyclerView.getLayoutManager().findViewByPosition(mLastActiveVideoItem);
                    if (cellView != null) {
                        RecyclerView.ViewHolder cellVh = mRecyclerView.getChildViewHolder(cellView);
                        currentNameTextView = (TextView) cellVh.itemView.findViewById(R.id.tv_video_name);
                        currentGoodTextView = (TextView) cellVh.itemView.findViewById(R.id.tv_numofgood);
                        currentTalkNumTextView = (TextView) cellVh.itemView.findViewById(R.id.tv_numoftalk);
                        currentIsGoodCheckBox = (CheckBox) cellVh.itemView.findViewById(R.id.cb_good);
                        currentGoodLayout = (LinearLayout) cellVh.itemView.findViewById(R.id.ll_like);
                        // Row views are re-read from the last active position, because the fields
                        // may point at views from an earlier binding.
                        mCurrentPlayArea = (RelativeLayout) cellVh.itemView.findViewById(R.id.layout_play_area);
                        setCheckListener(currentGoodLayout);
                        ImageView mVideoCoverMask = (ImageView) cellVh.itemView.findViewById(R.id.iv_photo);
                        mVideoCoverMask.setVisibility(View.GONE);
                        // Marks the restored row as the adapter's head position, the same field
                        // the scroll listener clears when the video scrolls out.
                        mRecyclerAdapter.head_position = mLastActiveVideoItem;
                        // mCurrentActiveVideoItem is -1 when onPause stopped playback for the
                        // share flow. The cached related-video counts are then written back into
                        // the row.
                        if(mCurrentActiveVideoItem == -1) {
                            if (currentNameTextView != null && currentVideoUserName != null) {
                                currentNameTextView.setText("" + currentVideoUserName);
                            }
                            if (currentTalkNumTextView != null && currentVideoNumComment != null) {
                                currentTalkNumTextView.setText("" + currentVideoNumComment);
                            }
                            if (currentGoodTextView != null && currentVideoNumLove != null) {
                                currentGoodTextView.setText("" + currentVideoNumLove);
                            }
                            if (currentIsGoodCheckBox != null && currentVideoUserIfLove != null) {
                                currentIsGoodCheckBox.setChecked(currentVideoUserIfLove == 1);
                            }
                        }

                        mCurrentActiveVideoItem = mLastActiveVideoItem;
                        Ku6Log.e("相似==获得2.5mLastActiveVideoItem" + mLastActiveVideoItem);

                    }
                    // Plays from the stored path even when the row is not laid out; then the play
                    // area is whatever mCurrentPlayArea held.
                    mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mLastActiveVideoItem, mCurrentPlayArea), mVideoPlayerView, currentVideoPath);
                }

            }
        }

        // The wake lock is taken again only while a video is active on the visible page.
        if (isVisible && mCurrentActiveVideoItem != -1 && mWakeLock != null) {
            mWakeLock.setReferenceCounted(false);
            mWakeLock.acquire();
        }

        if(mRecyclerAdapter != null)
        {
            // The time since the last refresh is recomputed on every resume.
            mRecyclerAdapter.setBetweenTime(Tools.getTimeText(System.currentTimeMillis(), mLastTimeRefresh));
        }
    }

    /**
     * Reverses clickOnBottom. It copies counts back, re-enables swipe and scrolling, stops
     * playback, slides both views out and removes the detail fragment 400 ms later.
     */
    void closeVideoDetailPage() {
        Ku6Log.e("closeVideoDetailPage0");
        if (ivComplete_back != null) {
            ivComplete_back.setVisibility(View.GONE);
        }
        Ku6Log.e("closeVideoDetailPage1");
        // Must run before stopPlaybackImmediately; it compares the row's vid with currentVid,
        // which a later play can change.
        changeLikeAndComment();
        Ku6Log.e("closeVideoDetailPage2");
        fromFrame = false;
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.reSetHeadVisiable();
        }
        Ku6Log.e("closeVideoDetailPage3");
        if(mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(true);
        }
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
        }
        Ku6Log.e("closeVideoDetailPage4");
        // The overlay is still visible here, so the container is not hidden by this call;
        // hiddenScrollAnim hides it next.
        stopPlaybackImmediately("close");
        Ku6Log.e("closeVideoDetailPage5");
        if(mCloseOpenVideoDetailInterface != null){
            mCloseOpenVideoDetailInterface.closeVideoDetail();
        }
        if(mRecyclerView != null) {
            mRecyclerView.setEnableScroll(true);
        }
        Ku6Log.e("closeVideoDetailPage6");
        hiddenScrollAnim(mVideoFloatContainer);
        hiddenScrollAnim(rl_detail);
        Ku6Log.e("closeVideoDetailPage7");
        // The 400 ms delay matches the slide-out, so the fragment is removed after the animation
        // ends.
        mMyHandler.sendEmptyMessageDelayed(2,400);
        Ku6Log.e("closeVideoDetailPage8");
    }

    /**
     * Copies like and comment state from LocalDataManager into the opened row, then resets the
     * shared values to 0.
     */
    private void changeLikeAndComment() {
        //比较页面是否是从详情页传递过来的数据
        if (mRecyclerAdapter != null && mRecyclerAdapter.modelList != null && channelMode != null
                && channelMode.position < mRecyclerAdapter.modelList.size()
                && mRecyclerAdapter.modelList.get(channelMode.position).getVid() != null
                && mRecyclerAdapter.modelList.get(channelMode.position).getVid().equals(currentVid)) {
            // The copy only happens while the row still holds currentVid. If a related video took
            // over, the row keeps its own counts.
            mRecyclerAdapter.modelList.get(channelMode.position).setNum_love(LocalDataManager.getInstance().getLikeNum());
            mRecyclerAdapter.modelList.get(channelMode.position).setIflove(LocalDataManager.getInstance().getVideoLike());
            mRecyclerAdapter.modelList.get(channelMode.position).setNum_comment(LocalDataManager.getInstance().getCommentNum());
            // Passing the model as payload gives a partial rebind, which the item animator applies
            // in place.
            mRecyclerAdapter.notifyItemChanged(channelMode.position, channelMode);
        }
        LocalDataManager.getInstance().setVideoLike(0);
        LocalDataManager.getInstance().setCommentNum(0);
        LocalDataManager.getInstance().setLikeNum(0);
    }

    /**
     * Prepares the detail state: back arrow on, title off, swipe and scroll off, host notified.
     * Then VideoPlayDetailFragment for vid and type replaces the content of mFragmentLayout.
     */
    public void onRecyclerViewClick(String vid,String type) {
        if(ivComplete_back != null){
            ivComplete_back.setVisibility(View.VISIBLE);
        }
        if(mCurrentVideoControllerView != null){
            mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
        }
        // Message 1 posts "close" on EventBus through the handler queue.
        mMyHandler.sendEmptyMessageDelayed(1,0);
        ((HomeActivity) getActivity()).DetailPageAnimationComplete();
        if(mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(false);
        if(mVideoPlayerBg != null){
            mVideoPlayerBg.setVisibility(View.VISIBLE);
        }
        // The container is resized to the full window before the fragment is committed into it.
        switchFragment();
        if(mRecyclerView != null) {
            mRecyclerView.setEnableScroll(false);
        }
        // No transaction is started without an activity or fragment manager, or while the activity
        // is finishing.
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null || getActivity().isFinishing()) return;
        // The detail fragment goes into the container by id and onto the back stack, with state
        // loss allowed so the commit does not throw after state is saved.
        if (mFragmentLayout.getId() != View.NO_ID) {
            try {
                // Kept so requestDetailInfo can point it at a related video later. Any exception
                // from the transaction is swallowed.
                mVideoPlayDetailFragment = VideoPlayDetailFragment.getInstance(vid,type);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(mFragmentLayout.getId(), mVideoPlayDetailFragment)
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }catch (Exception e)
            {
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Ku6Log.e("mFragmentLayout == channel_onStop" + channelId);
        // Set after super.onStop, together with onPause, so screen-on and first-frame paths do not
        // resume playback in the background.
        isStop = true;
    }

    public void slideview(float startValue, float endValue) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0, -1000, 500);
        translateAnimation.setDuration(3000);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setFillAfter(true);
        mFragmentLayout.startAnimation(translateAnimation);
    }

    /**
     * Also keeps the created fragment in the static instance field; no arguments are set, so
     * channelId stays null.
     */
    public static Fragment newInstance() {
        instance = new ChannelPageFragment();
        return instance;
    }

    /**
     * channelId must be numeric, since onCreateView parses it. position is stored as a string
     * under channelurlnum.
     */
    public static Fragment newInstance(String channelId, int position) {
        // channelurlname must parse as an integer for onCreateView; channelurlnum becomes index.
        ChannelPageFragment fragment = new ChannelPageFragment();
        Bundle args = new Bundle();
        args.putString("channelurlname", channelId);
        args.putString("channelurlnum", "" + position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDetach() {
        Ku6Log.e("mFragmentLayout == channel_onDetach" + channelId);
        super.onDetach();
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager to null
            // after detaching. A missing or inaccessible field is ignored.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView reads the arguments, channelId is null and visibility changes are
        // ignored.
        if (channelId != null) {
            if (isVisibleToUser) {
                if (getActivity() != null) {
                    setFragmentInHomeActivity();
                }
            } else {
                // A page leaving the viewpager's focus stops its video.
                stopPlaybackImmediately("setUserVisibleHint");
            }
        }


    }

    /**
     * 切換容器的大小
     */
    private void switchFragment() {

        // Sizes the detail container to the window from Tools. The DisplayMetrics fetched here are
        // not used for the size.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = Tools.getWindowHeigh(getActivity());
        int width = Tools.getWindowWidth(getActivity());
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(width, height);
        lp.height = height;
        lp.width = width;
        mFragmentLayout.setLayoutParams(lp);
    }

    /**
     * 相似视频
     */
    public void onMessageEvent(RelationVideoEntity mRelationVideoEntity) {
        // Plays a related video chosen elsewhere in the player. The current* fields are replaced
        // by it, and fromFrame is set to mark the source.
        Ku6Log.e("rlplaycomplete1");
        if (mRelationVideoEntity != null) {

            // Unlike the other play paths, reference counting is not switched off here first;
            // earlier acquires on the same lock already did that.
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
            if (rlplaycomplete != null) {
                rlplaycomplete.setVisibility(View.GONE);
            }
            fromFrame = true;
            if (mCurrentVideoControllerView != null) {
                mCurrentVideoControllerView.showWithTitle(mRelationVideoEntity.getTitle());
                mCurrentVideoControllerView.hide();
            }

            mRelationEntity = mRelationVideoEntity;
            currentVid = mRelationVideoEntity.getVid();
            currentPicPath = mRelationVideoEntity.getPicpath();
            currentTitle = mRelationVideoEntity.getTitle();
            currentDesc = mRelationVideoEntity.getDesc();
            currentUploadTime = mRelationVideoEntity.getUploadtime();
            currentCid = mRelationVideoEntity.getCategoryid();
            currentVideoPath = combineVideoPath(mRelationVideoEntity.getVid());
            if (mVideoLoadingView != null)
                mVideoLoadingView.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                Glide.with(getActivity()).load(currentPicPath).into(mVideoCoverMask);
                mVideoCoverMask.setVisibility(View.VISIBLE);
            }
            Tools.requestAddWatchHistory(mContext, currentVid);
            // This report uses mUUid from initReportData; the other play paths pass
            // Tools.getUUID().
            Tools.requestVVData(mContext, currentVid, currentUploadTime, mUUid, currentCid);
            // Passed with position 0 and no view, since the related video is not tied to a list
            // row.
            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0, null), mVideoPlayerView, currentVideoPath);

        }
    }

    private String combineVideoPath(String vid) {
        // The vid is appended as the query value; null gives the text "null".
        return "http://video.example/video/play?vid=" + vid;
    }

    private void hiddenScrollAnim(RelativeLayout view){
        if( view != null){
            // The view is set GONE first, then slides right by its own width over 400 ms, matching
            // the delay in closeVideoDetailPage.
            view.setVisibility(View.GONE);
            TranslateAnimation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            mHiddenAction.setDuration(400);
            view.startAnimation(mHiddenAction);
        }
    }

    private void hiddenScrollAnim(FrameLayout view){
        Ku6Log.e("closeVideoDetailPage6.1"+view);
        if( view != null){
            Ku6Log.e("closeVideoDetailPage6.2"+view);
            Ku6Log.e("closeVideoDetailPage6.2.1"+view);
            view.setVisibility(View.GONE);
            Ku6Log.e("closeVideoDetailPage6.3"+view);
            TranslateAnimation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            mHiddenAction.setDuration(400);
            Ku6Log.e("closeVideoDetailPage6.6"+view);
            view.startAnimation(mHiddenAction);
        }
    }

    /**
     * 显示/隐藏切换回调
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops playback and sets isHide, which onResume and onConfigurationChanged check;
        // showing again only clears the flag.
        if (hidden){
            isHide = true;
            stopPlaybackImmediately("onHiddenChanged");
        }else {
            isHide = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a HomeActivity, or the cast throws. Its frame and bottom navigation bar
        // are kept as views.
        bottomnavition = (FrameLayout) ((HomeActivity) activity).findViewById(R.id.layFrame);
        bottomnavition1 = (BottomNavigationBar) ((HomeActivity) activity).findViewById(R.id.bottom_navigation_bar);
    }


    public boolean isUsingBackPress() {
        boolean handled = false;
        // Back is consumed while in landscape or while the detail overlay is open; otherwise false
        // lets the host handle it.
        if ((rl_detail != null && rl_detail.getVisibility() == View.VISIBLE)
                || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape goes back to portrait first, even on the detail page, so a second back is
            // needed to close it.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isOritention = true;
                isAllowChangeOrientation = false;
                Configuration mConfiguration = new Configuration();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mConfiguration.orientation = Configuration.ORIENTATION_PORTRAIT;
            } else if (rl_detail.getVisibility() != View.GONE && rl_detail.getVisibility() == View.VISIBLE) {//打开详情页
                // With the detail's comment page open, back closes only that page and clears its
                // flag.
                if (VideoPlayDetailFragment.isvisiable())//打开详情内的评论页
                {
                    closeCommentFragment();
                    VideoPlayDetailFragment.setIsvisiable(false);
                } else {
                    closeVideoDetailPage();
                }
            }
            handled = true;
        }
        return handled;
    }

    public void closeCommentFragment() {
        // Posts "closeCommentDetailFragment" on EventBus, then removes the fragment tagged
        // "commentFragment" if present, with state loss allowed.
        EventBus.getDefault().post("closeCommentDetailFragment");
        if (getActivity() == null || getActivity().getSupportFragmentManager() == null || getActivity().isFinishing()) return;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("commentFragment");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * 通过Java反射机制判断手机是否开启了锁屏密码
     *
     * @return 是否开启锁屏密码
     */
    private boolean isSecured() {
        String classPath = "com.android.internal.widget.LockPatternUtils";
        boolean isSecured = false;
        try {
            // Reflectively calls isSecure on the internal LockPatternUtils class; any failure,
            // including a missing class, returns false.
            Class<?> lockPatternClass = Class.forName(classPath);
            Object lockPatternObject = lockPatternClass.getConstructor(Context.class).newInstance(getActivity().getApplicationContext());
            Method method = lockPatternClass.getMethod("isSecure");
            isSecured = (Boolean) method.invoke(lockPatternObject);
        } catch (Exception e) {
        }
        return isSecured;
    }

    /**
     * 通过KeyguardManager判断设备是否设置了安全锁屏
     *
     *
     * @return 是否设置了安全锁屏
     */
    private boolean checkPasswordToUnLock() {
        boolean isLocked  = false;
        // From Jelly Bean on, KeyguardManager reports a secure keyguard directly; older versions
        // use the reflective check.
        if(android.os.Build.VERSION.SDK_INT >=  android.os.Build.VERSION_CODES.JELLY_BEAN) {
            KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            isLocked = keyguardManager.isKeyguardSecure();
        }else{
            isLocked = isSecured();
        }
        return isLocked;
    }

    private void notifyServerPlayStart(boolean beg, boolean isOL, String tlLen, String plLen, String plPer) {
        try {
            JSONObject videonotify = new JSONObject();
            videonotify.put("vid", mVid);
            videonotify.put("isBeg", beg);
            videonotify.put("isOL", isOL);
            videonotify.put("ttLen", tlLen);
            videonotify.put("plLen", plLen);
            videonotify.put("plPer", plPer);
            videonotify.put("logTime", Tools.getDateFromMillisecond(System.currentTimeMillis()));
            JSONArray videoPlay = new JSONArray();
            videoPlay.put(videonotify);

            JSONObject js = new JSONObject();
            js.put("ksid", Constant.ksid);
            js.put("channelId", Constant.CHANNELID);
            js.put("ct", "1");
            js.put("clientName", Constant.CLIENTNAME);
            js.put("videoPlay", videoPlay);

            if (Tools.isConnected(mContext)) {
                notifyServerPlayNet(js.toString());
                getNotifyPlay();
            } else {
                saveNotifyPlay(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void notifyServerPlayNet(String js) {
    }

    private void getNotifyPlay() {
        try {
            String arrayString = Ku6SharedPreference.GetNotifyPlayJsonStr(mContext);
            JSONArray playStatics;
            if (arrayString.equals("")) {
                playStatics = new JSONArray();
            } else {
                playStatics = new JSONArray(arrayString);
            }
            for (int i = 0; i < playStatics.length(); i++) {
                notifyServerPlayNet(playStatics.get(i).toString());
            }
            Ku6SharedPreference.SaveNotifyPlayJsonStr(mContext, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveNotifyPlay(JSONObject js) {
        try {
            String arrayString = Ku6SharedPreference.GetNotifyPlayJsonStr(mContext);
            JSONArray notifyPlay;
            if (arrayString.equals("")) {
                notifyPlay = new JSONArray();
            } else {
                notifyPlay = new JSONArray(arrayString);
            }
            notifyPlay.put(js);
            Ku6SharedPreference.SaveNotifyPlayJsonStr(mContext, notifyPlay.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initReportData() {
        // One random id per view creation, used by onMessageEvent's view-count report.
        mUUid = UUID.randomUUID().toString();
    }

    private void showNetSpeed(int count) {
        if (count == 10) {
            mVVHandler.sendEmptyMessage(MSG_CONDITION);
        }
    }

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


    TimerTask task = new TimerTask() {
        int i = 0;

        @Override
        public void run() {
            ++i;
            showNetSpeed(i);
        }
    };

    @Override
    public void onDestroy() {
        Ku6Log.e("mFragmentLayout == channel_onDestroy" + channelId);
        // Pending Retrofit calls kept in NetRequestCallList are cancelled, so their callbacks do
        // not reach a destroyed fragment.
        for (Call call : NetRequestCallList) {
            call.cancel();
        }
        // Delayed messages such as code 2 or 4 are dropped, so they cannot touch views after
        // destruction.
        if(mMyHandler != null && mVVHandler != null) {
            mMyHandler.removeCallbacksAndMessages(null);
            mVVHandler.removeCallbacksAndMessages(null);
        }
        // Runs after onDestroyView has detached view2 from its parent; background drawable
        // callbacks are cut and child views removed.
        unbindDrawables(view2);
        super.onDestroy();
        Ku6Log.e("mFragmentLayout == channel_onDestroy_after" + channelId);
    }


    /**
     * Recursive: every view's background callback is set to null, and every ViewGroup is emptied
     * after its children are visited.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }



    /**
     * Follow state passed to the more dialog; it is reset to false at each menu tap.
     */
    boolean isWatched = false;

    void requestDetailInfo(Context mContext, String vid)
    {
        // Fetches the detail of vid and auto-plays its first related video; called when a video
        // completes with continue-play on and Wi-Fi.
        if(vid == null)
        {
            ToastUtil.ToastMessageT(mContext,"获取视频id错误");
            return;
        }
        // Offline, the completion overlay is shown, so the user can replay or share instead.
        if (!Tools.isConnected(mContext)) {
            ToastUtil.ToastMessageT(mContext, "网络不可用");
            if(rlplaycomplete != null) {
                rlplaycomplete.setVisibility(View.VISIBLE);
            }
            return;
        }
        String userId = null;
        // The user id is sent only when logged in; otherwise null is passed.
        if(LocalDataManager.getInstance().isLogin()) {
            userId = LocalDataManager.getInstance().getLoginInfo().getUid();
        }
        Call<ResponseDateT<VideoDetailInfoData>> call = NetWorkEngine.kanKanDomain().videoDetailInfo(vid, userId, Tools.getPhoneTag(mContext), "0", LocationUtil.getLatitude(), LocationUtil.getLongitude(),"android");
        // Added to NetRequestCallList so onDestroy cancels it if still pending.
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoDetailInfoData>>() {
                         @Override
                         public void onResponse(Call<ResponseDateT<VideoDetailInfoData>> call, Response<ResponseDateT<VideoDetailInfoData>> response) {
                            //获取关联的视频

                             if (response != null && response.body() != null && response.body().getData() != null) {
                                 // Only the first related video is used. An empty list shows a
                                 // toast and leaves playback finished.
                                 if(response.body().getData().getRelation_video() != null && response.body().getData().getRelation_video().size() > 0){
                                     RelationVideoEntity mRelationVideoEntity = response.body().getData().getRelation_video().get(0);
                                     if(mRelationVideoEntity != null)
                                     {
                                         currentPicPath = mRelationVideoEntity.getPicpath();
                                         Ku6Log.e("zxc=picPath2=" + currentPicPath);
                                         currentTitle =  mRelationVideoEntity.getTitle();
                                         currentDesc = mRelationVideoEntity.getDesc();
                                         currentVid = mRelationVideoEntity.getVid();
                                         currentUploadTime = mRelationVideoEntity.getUploadtime();
                                         currentCid = mRelationVideoEntity.getCategoryid();
                                         currentVideoUserId = mRelationVideoEntity.getUserid();
                                         currentVideoUserName = mRelationVideoEntity.getNick();
                                         currentVideoNumComment = mRelationVideoEntity.getNum_comment();
                                         currentVideoNumLove = mRelationVideoEntity.getNum_love();
                                         currentVideoUserIfLove = mRelationVideoEntity.getIflove();
                                         // All current* fields now describe the related video, and
                                         // the row's name, comment, like and checkbox views show
                                         // its values.
                                         currentVideoPath = combineVideoPath(currentVid);
                                         if(currentNameTextView != null)
                                         currentNameTextView.setText(""+mRelationVideoEntity.getNick());
                                         if(currentTalkNumTextView != null)
                                         currentTalkNumTextView.setText(""+mRelationVideoEntity.getNum_comment());
                                         if(currentGoodTextView != null)
                                         currentGoodTextView.setText(""+mRelationVideoEntity.getNum_love());
                                         if(currentIsGoodCheckBox != null && mRelationVideoEntity.getIflove() != null)
                                         currentIsGoodCheckBox.setChecked(mRelationVideoEntity.getIflove() == 1);
                                     }
                                     if (getActivity() != null && currentPicPath != null && mVideoLoadingView != null && mVideoCoverMask != null) {
                                         Glide.with(getActivity()).load(currentPicPath).into(mVideoCoverMask);
                                         mVideoCoverMask.setVisibility(View.VISIBLE);
                                         mVideoLoadingView.setVisibility(View.VISIBLE);
                                     }
                                     // Plays only while a video is still active; a stop or
                                     // scroll-out in the meantime cancels the auto-continue. The
                                     // same row and play area are reused.
                                     if (mCurrentActiveVideoItem != -1 && mVideoPlayerView != null && currentVid != null && mVideoPlayerManager != null && !Tools.isEmptyString(currentVideoPath)) {
                                         requestAddWatchHistory(currentVid);
                                         Tools.requestVVData(getActivity(), currentVid, currentUploadTime, Tools.getUUID(), currentCid);
                                         mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, mCurrentPlayArea), mVideoPlayerView, currentVideoPath);
                                         if (rlplaycomplete != null) {
                                             rlplaycomplete.setVisibility(View.GONE);
                                         }
                                         if (mCurrentVideoControllerView != null)
                                             mCurrentVideoControllerView.setCanShowControllerView(true);
                                     }

                                     // An open detail page is pointed at the new vid and reloaded
                                     // through doBusiness.
                                     if (getActivity() != null && rl_detail != null && rl_detail.getVisibility() == View.VISIBLE) {
                                         if(mVideoPlayDetailFragment != null) {
                                             mVideoPlayDetailFragment.mVid = currentVid;
                                             mVideoPlayDetailFragment.doBusiness(getActivity());
                                         }
                                     }
                                 }else{
                                     ToastUtil.ToastMessageT(getActivity(), "该视频暂无相关视频");
                                 }
                             }
                         }

                         @Override
                         public void onFailure(Call<ResponseDateT<VideoDetailInfoData>> call, Throwable t) {
                             // On failure, the error text is toasted, the screen returns to
                             // portrait and the completion overlay appears.
                             if (getActivity() != null) {
                                 ToastUtil.ToastMessageT(getActivity(), t.getMessage());
                                 getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                 if(rlplaycomplete != null) {
                                     rlplaycomplete.setVisibility(View.VISIBLE);
                                 }
                             }
                         }
                     }
        );
    }

    /**
     * 收起Fragment
     */
    public void closePlayingVideo() {
        Ku6Log.e("closePlayingVideo_isvisible==" + isVisible);
        // Only acts while a player exists: playback stops, and an open detail page is closed.
        if (checkMediaPlayerInvalid()) {
            stopPlaybackImmediately("closePlayingVideo");
            if ((rl_detail != null && (rl_detail.getVisibility() == View.VISIBLE)) ) {
                closeVideoDetailPage();
            }
        }
    }

}
