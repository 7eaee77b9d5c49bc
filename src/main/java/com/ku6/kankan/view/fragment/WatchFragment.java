/*
 * Shows a feed of videos from the users the signed-in person follows, with a horizontal row of
 * those users above it; when no one is followed or nobody is logged in, it shows a three-column
 * grid of recommended users instead. A single floating player container is laid over the list and
 * translated so that it sits on the tapped item's play area. Each list scroll shifts it by the
 * same amount, and playback stops once the item leaves the screen. Tapping an item's bottom bar
 * slides the container up into a detail page that hosts a child detail fragment. The current*
 * fields describe the active video and are shared by the click handlers, player callbacks and
 * network callbacks. mCurrentActiveVideoItem (-1 when idle) ties that state to a list position.
 * Lifecycle hooks, screen broadcasts and configuration changes pause, resume or resize the player,
 * and the feed pages through upload-time cursors.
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
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.ChannelFragmentFmAdapter;
import com.ku6.kankan.adapter.RecommandToWatchPeopleAdapter;
import com.ku6.kankan.adapter.RecyclerWatchVideoListAdapter;
import com.ku6.kankan.adapter.WatchedPeopleAdapter;
import com.ku6.kankan.broadcast.NetBroadcastReceiver;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChannelVideoEntity;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.entity.RelationVideoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.SpaceItemDecoration;
import com.ku6.kankan.entity.VideoDetailInfoData;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.interf.CloseOpenVideoDetailInterface;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.CustomShareListener;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LocationUtil;
import com.ku6.kankan.utils.NetUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.DisableMoveRecyclerView;
import com.ku6.kankan.view.DisableRecyclerView;
import com.ku6.kankan.view.activity.BaseActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.MyWatchActivity;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.view.activity.RecommendWatchActivity;
import com.ku6.kankan.widget.BounceScrollView;
import com.ku6.kankan.widget.CircleImageView;
import com.ku6.kankan.widget.FullyLinearLayoutManager;
import com.ku6.kankan.widget.SpaceHorItemDecoration;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti;
import com.ku6.kankan.widget.dialog.AlertDialogForMuti_More;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
import videomanage.ui.VideoPlayerView;
import videomanage.utils.Utils;

/**
 * Also receives network-state callbacks through NetEvevt; onNetChange reloads the page whenever
 * the reported state is 0 or 1.
 */
public class WatchFragment extends LSBaseFragment implements View.OnClickListener, NetBroadcastReceiver.NetEvevt {
    public static final String DETAIL_NORMAL = "detail_normal";
    public static final String DETAIL_COMMENT = "detail_comment";
    private static final String FRAGMENT_INDEX = "fragment_index";
    private static final int FIRST_FRAGMENT = 0;
    private static final int SECOND_FRAGMENT = 1;
    private static final int THIRD_FRAGMENT = 2;
    /**
     * onCreate assigns the most recently created instance here, which exposes it statically as the
     * network-event listener.
     */
    public static NetBroadcastReceiver.NetEvevt evevt;
    private static com.ku6.kankan.view.fragment.ChannelPageFragment instance;
    /**
     * 当前fragment下标
     */
    private int mCurIndex = -1;
    public static final String TAG = "WatchFragment";
    /**
     * 视频播放是否被用户暂停过
     */
    public boolean isPauseByUser = false;
    private ViewPager mViewPager = null;
    private ChannelFragmentFmAdapter mChannelFragmentFmAdapter;
    private TabLayout mTabLayout;
    private CircleImageView iv_getInAnim;
    View view;
    private Context mContext;
    private SwipeRefreshLayout srl_refresh;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rv_watchedpeple;
    private Context context;
    private RelationVideoEntity mRelationEntity = null;
    private RelationVideoEntity currentVideoEntity;
    /**
     * Net count of recommended users toggled on in the grid. Each toggle already sends its follow
     * or unfollow request, so the count only enables the confirm button and decides whether
     * confirming reloads the followed-people row.
     */
    private int recomentNum = 0;
    private ImageView iv_right;
    private ImageView iv_returnback;
    private TextView tv_noone_title;
    private TextView tv_title;
    private RelativeLayout rl_nowatch;
    private RelativeLayout rl_watcpeople_htop;
    private RelativeLayout layout_tittle;
    private LinearLayout ll_top;
    private HomeActivity mActivity;
    /**
     * Page number sent with the followed-people request; the logged-out and reload paths reset it
     * to 0.
     */
    private Integer pageNo = 0;
    private Integer videoListpageNo = 0;
    private DisableRecyclerView mRecyclerView;
    private WatchedPeopleAdapter hAdapter;
    private BounceScrollView rsv_hwatchedpeople;
    private ImageView iv_goto_watchedlist;
    private RelativeLayout rl_goto_watchedlist;
    private DisableMoveRecyclerView rv_recommendedwatchedpeple;
    private RecommandToWatchPeopleAdapter mRecommandToWatchPeopleAdapter;
    private Button btn_choose_ok;
    private TextView tv_findmore;
    private RecyclerWatchVideoListAdapter mRecyclerAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * fragment主布局
     */
    private FrameLayout mFragmentLayout;
    /**
     * 上拉加载更多
     */
    private String index = "-1";
    private boolean mHasLoadedOnce;
    private String channelId;
    /**
     * Adapter position of the item whose video the floating player is showing, or -1 when nothing
     * plays. stopPlaybackImmediately resets it. The scroll listener compares it with the visible
     * range, and onClick uses it to decide whether share and more actions should read the current*
     * fields.
     */
    private int mCurrentActiveVideoItem = -1;
    private View contentView;
    /**
     * 磁力层播放视频的背景图
     */
    private ImageView mVideoPlayerBg;
    private ImageView mVideoCoverMask;
    private VideoPlayerView mVideoPlayerView;
    private View mVideoLoadingView;
    private ProgressBar mVideoProgressBar;
    private FrameLayout mVideoFloatContainer;
    /**
     * 视频全屏时的顶部返回区域
     */
    private RelativeLayout rlplaycomplete;
    private RelativeLayout layoutfrag;
    private FrameLayout rl_watched_videoList_Fragment;
    private RelativeLayout rl_detail;
    private RelativeLayout layoutfrag2;
    /**
     * 视频播放控制器接口
     */
    private VideoControllerView.MediaPlayerControlListener mPlayerControlListener;
    /**
     * 用来显示播放区域的view
     */
    private View mCurrentPlayArea;
    /**
     * 用来显示播放区域底部的view 缩回隐藏的时候会用到
     */
    private View mCurrentPlayBottomBar;
    /**
     * 播放器的controller
     */
    private VideoControllerView mCurrentVideoControllerView;
    private boolean mIsClickToStop;
    private TextView currentNameTextView;
    private TextView currentGoodTextView;
    private TextView currentTalkNumTextView;
    private CheckBox currentIsGoodCheckBox;
    private LinearLayout currentGoodLayout;
    private boolean isPrepared;
    private Integer currentVideoUserId;
    private String currentVideoUserName;
    private Integer currentVideoNumLove;
    private Integer currentVideoNumComment;
    private Integer currentVideoUserIfLove;
    private String currentPicPath;
    private String currentDesc;
    private String currentTitle;
    private String currentVid;
    private String currentUploadTime;
    private String currentCid;
    private String currentVideoPath;
    private LinearLayout llReplay;
    private LinearLayout llShare;
    private ImageView ivComplete_back;
    private Toolbar tb_back;
    /**
     * LOADMORE, ONFRESH and DEFAULT are the three modes of requestChannelDetailInfo and
     * updateView. They choose which cursor is sent and whether results replace the list, are
     * prepended to it or are appended to it.
     */
    private final String LOADMORE = "loadmore";
    private final String ONFRESH = "onfresh";
    private final String DEFAULT = "default";
    /**
     * One-shot guard: once scrolling has moved the active item off screen and stopped playback,
     * this stays false, so later scroll events don't stop again. A new tap on a play area sets it
     * back to true.
     */
    private boolean mCanTriggerStop = true;
    /**
     * Start offset of the slide-up animation that opens the detail page; clickOnBottom computes it
     * from the tapped bar's position.
     */
    float DistanceY = 0l;
    /**
     * Pull-to-refresh handler. When online it stops any playback first, because prepending items
     * shifts positions under the floating player, then asks for items newer than min_behot_time.
     * When offline it only resets the spinner and shows a toast.
     */
    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Tools.isNetworkConnected(getActivity())) {
                stopPlaybackImmediately();
                requestChannelDetailInfo(ONFRESH);
            } else {
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtil.TopToastNormalLower(mContext, "网络不可用");
            }
        }
    };
    private AnimatorSet animatorSet;
    /**
     * Plays a single video at a time into mVideoPlayerView; each playNewVideo call replaces
     * whatever was playing.
     */
    private VideoPlayerManager<MetaData> mVideoPlayerManager = null;
    /**
     * Length of the prepared video in milliseconds, recorded when the player reports it is
     * prepared. The progress runnable divides by it, and while it is 0 the runnable neither
     * updates nor reschedules itself.
     */
    private long duration;
    /**
     * Latest buffering percentage (0–100) from the player; it is returned as the controller's
     * buffer percentage.
     */
    private int mCurrentBuffer;
    private int wantHight = 0;
    /**
     * Default display height in pixels, measured in onCreateView.
     */
    private int WindowHeight = 0;
    /**
     * Last visible adapter position, refreshed on every scroll; the load-more check compares it
     * with the item count.
     */
    private int lastVisibleItem = 0;
    private boolean fromFrame = false;
    /**
     * True from onStop until onResume. While it is set, the screen-on, unlock and rendering-start
     * paths leave the video paused.
     */
    private boolean isStop = false;
    private float refreshHight = 0;
    private boolean isAllowChangeOrientation = true;
    /**
     * Set at screen off and cleared at screen on or unlock; surfaceReCall only restarts playback
     * while it is false.
     */
    private boolean isLockScreen = false;
    private boolean isSensor = false;
    private int detailIndex = 0;
    /**
     * Stops the bounce-scroll callback from launching MyWatchActivity more than once; onResume
     * clears it.
     */
    private boolean haveGoto = false;
    /**
     * Last network state passed to onNetChange or read by inspectNet. isNetConnect reloads on 1
     * and 0 and does nothing on -1.
     */
    private int netMobile = 0;
    /**
     * Feed cursors. min_behot_time holds the upload time of the newest item and is sent on
     * refresh. max_behot_time holds the upload time of the oldest item and is sent on load-more. A
     * DEFAULT load sets both.
     */
    private String min_behot_time = "0";
    private String max_behot_time = null;
    private ChannelVideoEntity channelMode = null;
    /**
     * Set before an unfollow made from the more dialog, so the followed-people reload that follows
     * does not also reload the whole video feed; that reload clears it.
     */
    private boolean iscancelWatchFromMore = false;
    /**
     * True until onHiddenChanged(false) reports that the fragment is shown. onResume and
     * onConfigurationChanged only act while it is false, and closePlayingVideo does nothing while
     * it is true.
     */
    private boolean isHide = true;
    /**
     * Makes the first show of the fragment trigger requestDefaultInfo once.
     */
    private boolean isFirstClickWatch = true;
    private VideoPlayDetailFragment mVideoPlayDetailFragment = null;
    /**
     * Position of the last item opened or played. Unlike mCurrentActiveVideoItem it survives
     * stopPlaybackImmediately, so onResume can find the cell again.
     */
    private int mLastActiveVideoItem = -1;
    /**
     * Posts and cancels mProgressRunnable, and is handed to HomeActivity in onAttach. It handles
     * no message codes itself, and onDestroy clears everything queued on it.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
    MyHandler mMyHandler;
    PowerManager.WakeLock mWakeLock;
    private boolean isOritention = false;
    private int width;
    /**
     * 视频播放id和锁屏监听器
     */
    private ScreenBroadcastReceiver mScreenReceiver;
    /**
     * Set when scrolling pushed the playing item off screen and stopped it. At the next idle state
     * the adapter's head_position is cleared and that row is redrawn once.
     */
    private boolean isVideoOutPage = false;
    /**
     * 该方法用来辅助实现滑动的时候分离视频区域
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Sum of dy since the list last came to rest. Its negation is the offset the floating
        // container moves by relative to mOriginalHeight.
        private int totalDy;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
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
                // At rest the container's current translation becomes the new base and the sum
                // restarts at 0. Without this the next gesture would be measured from a stale
                // origin.
                mOriginalHeight = mVideoFloatContainer.getTranslationY();
                totalDy = 0;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // In full screen the container fills the display, so list scrolling must not move it.
            if (!mPlayerControlListener.isFullScreen()) {
                totalDy = totalDy + dy;
                // Example: base 300 px and a 120 px upward drag (dy total +120) give mMoveDeltaY =
                // -120, so the container is translated to 180 px and keeps covering the same item.
                mMoveDeltaY = -totalDy;
                // While the detail page is open the container is pinned at the top and ignores
                // list scrolling.
                if (rl_detail.getVisibility() != View.VISIBLE) {
                    startMoveFloatContainer(false, "", 0);
                }
                // Stops playback once the active item is no longer between the first and last
                // visible positions; mCanTriggerStop makes this happen once per play.
                if (mCurrentActiveVideoItem < mLayoutManager.findFirstVisibleItemPosition()
                        || mCurrentActiveVideoItem > mLayoutManager.findLastVisibleItemPosition()) {
                    if (mCanTriggerStop) {
                        mCanTriggerStop = false;
                        isVideoOutPage = true;
                        stopPlaybackImmediately();
                    }
                }
            }
        }
    };
    /**
     * 刷新播放进度条
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // The thin progress bar is hidden while the full controller is showing, so only one
            // progress indicator is visible.
            if (mPlayerControlListener != null) {
                if (mCurrentVideoControllerView != null && mCurrentVideoControllerView.isShowing() && mVideoProgressBar != null) {
                    mVideoProgressBar.setVisibility(View.GONE);
                } else {
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                }
                long position = mPlayerControlListener.getCurrentPosition();
                if (duration != 0) {
                    // Progress and buffer are both expressed in thousandths. Position 30,000 ms of
                    // a 120,000 ms video gives 250, and a 40% buffer gives 400. The runnable
                    // reposts itself every second until the completion, error or stop callbacks
                    // remove it.
                    long pos = 1000L * position / duration;
                    int percent = mPlayerControlListener.getBufferPercentage() * 10;
                    mVideoProgressBar.setProgress((int) pos);
                    mVideoProgressBar.setSecondaryProgress(percent);
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };


    /**
     * Stores the index in the arguments; onCreate reads it back into mCurIndex.
     */
    public static WatchFragment newInstance(int index) {

        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_INDEX, index);

        WatchFragment fragment = new WatchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static WatchFragment newInstance() {
        return new WatchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Ku6Log.e("mFragmentLayout == onCreate");
        // Registers this instance as the static network-event listener.
        this.evevt = this;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurIndex = bundle.getInt(FRAGMENT_INDEX);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view tree and all listeners, then creates the wake lock. Playback paths
        // acquire it and the pause and stop paths release it. FLAG_KEEP_SCREEN_ON stays on the
        // host window for as long as the activity lives.
        view = inflater.inflate(R.layout.fragment_watch, container, false);
        Ku6Log.e("mFragmentLayout == onCreateView");
        WindowManager wm = ((FragmentActivity) mContext).getWindowManager();
        initView(view);
        setLinster();
        isPrepared = true;
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // A bright-screen wake lock with ON_AFTER_RELEASE, tagged with TAG.
        mWakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), TAG);
        ((FragmentActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        WindowHeight = wm.getDefaultDisplay().getHeight();
        return view;
    }

    /**
     * The confirm button under the recommendation grid. Offline it only shows a toast. Online it
     * hides the panel and, if any user was selected, resets the count and reloads the
     * followed-people row, whose reload also loads the feed.
     */
    private void setLinster() {
        btn_choose_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.isConnected(getActivity())) {
                    ToastUtil.TopToastNormal(mContext, "网络不可用");
                } else {
                    rl_nowatch.setVisibility(View.GONE);
                    if (recomentNum != 0) {
                        recomentNum = 0;
                        hAdapter.list = null;
                        requestHaveWatchedPeople(Tools.getUidorNull());
                    }
                }
            }
        });
    }

    private void initView(final View view) {

        // The player manager is created before the views and listeners that call playNewVideo.
        mVideoPlayerManager = new SingleVideoPlayerManager(null);
        rv_watchedpeple = (RecyclerView) view.findViewById(R.id.rv_watchedpeple);
        rl_goto_watchedlist = (RelativeLayout) view.findViewById(R.id.rl_goto_watchedlist);
        iv_goto_watchedlist = (ImageView) view.findViewById(R.id.iv_goto_watchedlist);
        iv_getInAnim = (CircleImageView) view.findViewById(R.id.iv_getInAnim);
        ScaleAnimation animation = new ScaleAnimation(0, 1.4f, 0, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);//设置动画持续时间
        // Layout params of the animated avatar; the bounce callback sets its size to 0 before
        // leaving the page.
        final ViewGroup.LayoutParams para = iv_getInAnim.getLayoutParams();
        srl_refresh = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        rsv_hwatchedpeople = (BounceScrollView) view.findViewById(R.id.rsv_hwatchedpeople);
        // Fires while the followed-people row is over-dragged. Once dx drops under a third of the
        // screen width (360 px on a 1080 px screen), MyWatchActivity opens, and haveGoto keeps it
        // from opening twice. width is set by initVideoList at the end of initView, before any
        // drag can occur.
        rsv_hwatchedpeople.setCallBack(new BounceScrollView.Callback() {
            @Override
            public void callback(int dx) {
                if ((!haveGoto) && (dx < (width / 3))) {
                    haveGoto = true;
                    para.height = 0;
                    para.width = 0;
                    MyWatchActivity.startActivityForResult(getActivity());
                }
            }
        });
        Tools.setSwipeColor(srl_refresh);
        rl_watcpeople_htop = (RelativeLayout) view.findViewById(R.id.rl_watcpeople_htop);
        layout_tittle = (RelativeLayout) view.findViewById(R.id.layout_tittle);
        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        // Connects the controller view to the media player. Each action first checks that the
        // player exists; the getters return 0 or false when there is none. isPauseByUser records
        // the user's last choice so the screen-on, unlock and surface callbacks do not resume a
        // video the user paused.
        mPlayerControlListener = new VideoControllerView.MediaPlayerControlListener() {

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

            // Returns the last percentage from onBufferingUpdateMainThread, not a fresh query to
            // the player.
            @Override
            public int getBufferPercentage() {
                return mCurrentBuffer;
            }

            // Full screen means the requested orientation is landscape or sensor landscape; the
            // actual current orientation is not checked.
            @Override
            public boolean isFullScreen() {
                return ((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || ((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }

            @Override
            public void toggleFullScreen() {

                // Leaving full screen clears isAllowChangeOrientation and requests portrait.
                // Entering it requests sensor landscape from Gingerbread on, so either landscape
                // side works.
                if (isFullScreen()) {
                    isAllowChangeOrientation = false;
                    ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ((FragmentActivity) mContext).setRequestedOrientation(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                            ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                            : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            // The controller's back action leaves full screen first; only in portrait does it
            // close the detail page.
            @Override
            public void exit() {
                if (((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || ((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    isAllowChangeOrientation = false;
                    ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    closeVideoDetailPage();
                }
            }
        };

        // Horizontal row of followed users, spaced 39 px apart.
        hAdapter = new WatchedPeopleAdapter(getActivity());
        rv_watchedpeple.setAdapter(hAdapter);
        rv_watchedpeple.addItemDecoration(new SpaceHorItemDecoration(39));
        FullyLinearLayoutManager lm = new FullyLinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        rv_watchedpeple.setLayoutManager(lm);

        // Item clicks in the followed-users row are accepted but do nothing.
        hAdapter.setOnClickListenr(new UploadOnClickListener() {

            @Override
            public void onClick(View view, String url, Object obj) {
            }

            @Override
            public void onItemClick(View view, int position, boolean isSelected, Object object) {

            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }

            @Override
            public void onItemLongClick(View view, int postion, Object object) {

            }
        });

        iv_returnback = (ImageView) view.findViewById(R.id.iv_returnback);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_noone_title = (TextView) view.findViewById(R.id.tv_noone_title);
        iv_returnback.setVisibility(View.GONE);
        rv_recommendedwatchedpeple = (DisableMoveRecyclerView) view.findViewById(R.id.rv_recommendedwatchedpeple);
        // The recommendation grid is kept from scrolling.
        rv_recommendedwatchedpeple.setEnableScroll(false);
        rl_nowatch = (RelativeLayout) view.findViewById(R.id.rl_nowatch);
        btn_choose_ok = (Button) view.findViewById(R.id.btn_choose_ok);
        // recomentNum is still 0 at this point, so the confirm button always starts disabled; it
        // also starts hidden until changeVisiable shows it.
        if (recomentNum == 0) {
            btn_choose_ok.setEnabled(false);
            btn_choose_ok.setSelected(false);
        }
        btn_choose_ok.setVisibility(View.GONE);
        tv_noone_title.setVisibility(View.GONE);
        tv_findmore = (TextView) view.findViewById(R.id.tv_findmore);

        mRecommandToWatchPeopleAdapter = new RecommandToWatchPeopleAdapter(getActivity());
        // Three columns, each item one span wide.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rv_recommendedwatchedpeple.setLayoutManager(manager);


        rv_recommendedwatchedpeple.setAdapter(mRecommandToWatchPeopleAdapter);
        tv_title.setText("关注");
        iv_returnback.setVisibility(View.GONE);
        iv_right.setImageDrawable(getResources().getDrawable(R.mipmap.nav_icon_add));
        // Opening the recommend screen from the title bar needs a login; logged-out taps do
        // nothing.
        iv_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (LocalDataManager.getInstance().isLogin()) {
                    RecommendWatchActivity.startActivityForResult(getActivity());
                }
            }
        });


        iv_goto_watchedlist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyWatchActivity.startActivityForResult(getActivity());
            }
        });
        rl_goto_watchedlist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyWatchActivity.startActivityForResult(getActivity());
            }
        });


        mRecommandToWatchPeopleAdapter.setOnClickListenr(new UploadOnClickListener() {
            @Override
            public void onClick(View view, String url, Object obj) {

            }

            @Override
            public void onItemClick(View view, int postion, boolean isSelected, Object object) {
                // Each toggle follows or unfollows immediately and adjusts the count. Example:
                // select A, select B, deselect A leaves 1, so the button stays enabled;
                // deselecting B too brings it to 0 and disables the button.
                if (isSelected) {
                    recomentNum = recomentNum + 1;
                    btn_choose_ok.setEnabled(true);
                    btn_choose_ok.setSelected(true);
                    requestAddFollow(((RecommenData) object).getUserid());
                } else {
                    recomentNum = recomentNum - 1;
                    requestCancelFollow(((RecommenData) object).getUserid());
                    if (recomentNum == 0) {
                        btn_choose_ok.setEnabled(false);
                        btn_choose_ok.setSelected(false);
                    }
                }

            }

            @Override
            public void onItemLongClick(View view, int postion, Object object) {

            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }
        });
        initVideoList(view);


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Back-key handling on the fragment's root view. A key-up in landscape requests portrait and
     * returns false, so the event continues. In portrait it closes an open detail page and
     * consumes the event, and otherwise returns false.
     */
    private void requestFoucs() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        isOritention = true;
                        isAllowChangeOrientation = false;
                        Configuration mConfiguration = new Configuration();
                        ((FragmentActivity) mContext)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mConfiguration.orientation = Configuration.ORIENTATION_PORTRAIT;
                    } else {
                        if (rl_detail.getVisibility() == View.GONE) {
                            return false;
                        }
                        if (rl_detail.getVisibility() == View.VISIBLE) {
                            closeVideoDetailPage();
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * 初始化视频播放和列表
     */
    public void initVideoList(View view) {
        // The screen broadcast receiver is registered here and unregistered in onDestroyView;
        // these two calls must stay paired.
        registerListener();
        // Created on the calling thread's looper, which is the main thread during view creation,
        // so its messages may touch views.
        mMyHandler = new MyHandler();
        tb_back = (Toolbar) view.findViewById(R.id.tb_back);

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
        ivComplete_back = (ImageView) view.findViewById(R.id.iv_complete_back);
        llReplay = (LinearLayout) view.findViewById(R.id.ll_replay);
        llShare = (LinearLayout) view.findViewById(R.id.ll_share);
        mFragmentLayout = (FrameLayout) view.findViewById(R.id.layout_frag_watch);
        DisplayMetrics dm = new DisplayMetrics();
        ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        Tools.getWindowHeigh(getActivity());
        // Screen width in pixels, used by the bounce-scroll threshold.
        width = Tools.getWindowWidth(getActivity());
        rl_detail.setVisibility(View.GONE);
        // Only lets the controller appear while the completion overlay is hidden.
        rlplaycomplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCurrentVideoControllerView != null && rlplaycomplete.getVisibility() == View.VISIBLE) {
                    mCurrentVideoControllerView.setCanShowControllerView(false);
                } else if (mCurrentVideoControllerView != null) {
                    mCurrentVideoControllerView.setCanShowControllerView(true);
                }
                return false;
            }
        });
        // While the detail page is open, the down event on the floating container is consumed;
        // otherwise touches go to the container's usual handling.
        mVideoFloatContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_DOWN && rl_detail.getVisibility() == View.VISIBLE;
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        Tools.setSwipeColor(mSwipeRefreshLayout);
        mRecyclerView = (DisableRecyclerView) view.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(5));
        // The adapter receives this fragment as its click listener, so item clicks arrive in
        // onClick below.
        mRecyclerAdapter = new RecyclerWatchVideoListAdapter(this, this);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        // Tap on an item's play area: moves the floating player over that item and starts its
        // video.
        mRecyclerAdapter.setAdapterlistener(new AdapterOnClickListener() {
            @Override
            public void onClick(View v, String downloadurl, String tag) {
                if (v.getId() == R.id.layout_play_area) {
                    // Stopping the previous video fires onVideoStoppedMainThread. This flag stops
                    // that callback from un-hiding mCurrentPlayArea, which already points at the
                    // new area.
                    mIsClickToStop = true;
                    // The area becomes clickable again when playback completes, fails or stops,
                    // which blocks double taps in between.
                    v.setClickable(false);
                    if (mCurrentPlayArea != null) {
                        // A different area: the old one is restored by hand before switching. The
                        // same area with the container already visible means the video is playing
                        // or paused there, so the tap is ignored.
                        if (mCurrentPlayArea != v) {
                            mCurrentPlayArea.setClickable(true);
                            mCurrentPlayArea.setVisibility(View.VISIBLE);
                            mCurrentPlayArea = v;
                        } else if (mVideoFloatContainer.getVisibility() == View.VISIBLE) {
                            // 视频已在播放列表播放区域播放或者暂停
                            return;
                        }
                    } else {
                        mCurrentPlayArea = v;
                    }
                    // Hides the item's own thumbnail so only the floating player shows there.
                    v.setVisibility(View.INVISIBLE);
                    ChannelVideoEntity model = (ChannelVideoEntity) v.getTag();
                    if (model != null) {
                        currentVideoUserId = null;
                        currentVideoUserName = null;
                        // The cell views are looked up by position. If the cell is not laid out,
                        // the previous cell's views are kept in the current* fields.
                        View cellView = mLayoutManager.findViewByPosition(model.position);
                        if (cellView != null) {
                            currentNameTextView = (TextView) cellView.findViewById(R.id.tv_video_name);
                            currentGoodTextView = (TextView) cellView.findViewById(R.id.tv_numofgood);
                            currentTalkNumTextView = (TextView) cellView.findViewById(R.id.tv_numoftalk);
                            currentIsGoodCheckBox = (CheckBox) cellView.findViewById(R.id.cb_good);
                            currentGoodLayout = (LinearLayout) cellView.findViewById(R.id.ll_like);
                        }
                        // Optimistic like toggle: the checkbox and count change at once and the
                        // request follows. Unliking never goes below 0 ("1" becomes 0, "5" becomes
                        // 4). The count text must parse as an integer.
                        currentGoodLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (currentIsGoodCheckBox != null) {
                                    if (currentIsGoodCheckBox.isChecked()) {
                                        currentIsGoodCheckBox.setChecked(false);
                                        int num = Integer.parseInt(currentGoodTextView.getText().toString().trim());
                                        if (num > 1) num--;
                                        else num = 0;
                                        currentGoodTextView.setText("" + num);
                                        NetWorkEngine
                                                .kanKanDomain()
                                                .requestVideoDeleteLike(Tools.getUidorNull(),
                                                        Tools.getTokenorNull(),
                                                        currentVid,
                                                        Tools.getPhoneTag(getActivity()))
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
                                        int num = Integer.parseInt(currentGoodTextView.getText().toString().trim());
                                        num++;
                                        currentGoodTextView.setText("" + num);
                                        NetWorkEngine
                                                .kanKanDomain()
                                                .requestVideoLike(Tools.getUidorNull(),
                                                        Tools.getTokenorNull(),
                                                        currentVid,
                                                        Tools.getPhoneTag(getActivity()))
                                                .enqueue(new Callback<ResponseDateT>() {
                                                    @Override
                                                    public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                                                        // A 200 code or an empty body stays silent; any
                                                        // other reply with a body shows the server's
                                                        // message.
                                                        if ((response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200"))
                                                                || (response.body() == null)) {
                                                        } else {
                                                            if (response.body() != null)
                                                                ToastUtil.ToastMessageT(mContext, response.body().getMsg());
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
                        // Only a different item restarts playback; tapping the active item again
                        // only refreshes the positions below.
                        if (mCurrentActiveVideoItem != model.position) {
                            if (mCurrentVideoControllerView != null) {
                                mCurrentVideoControllerView.hide();
                            }

                            // Per-video details from an earlier detail fetch are cleared so they
                            // are not shown for the new item, then the model's fields are copied
                            // in.
                            currentVideoUserId = null;
                            currentVideoUserName = null;
                            currentVideoNumComment = null;
                            currentVideoNumLove = null;
                            currentVideoUserIfLove = null;
                            currentVid = model.vid;
                            currentPicPath = model.getPicpath();
                            currentTitle = model.title;
                            currentDesc = model.desc;
                            currentUploadTime = model.uploadtime;
                            currentCid = model.categoryid;
                            currentVideoUserId = model.getUserid();
                            if (mContext != null && currentNameTextView != null && mVideoCoverMask != null) {

                                // The uploader id is read when the name is tapped, so it follows
                                // later changes to currentVideoUserId.
                                currentNameTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PodCastPageActivity.startActivity(mContext, "" + String.valueOf(currentVideoUserId));
                                    }
                                });
                                Glide.with(getActivity()).load(model.getPicpath()).into(mVideoCoverMask);
                                mVideoCoverMask.setVisibility(View.VISIBLE);
                            }
                            // The cover image and loading view stay visible until the player
                            // reports that rendering has started.
                            mVideoFloatContainer.setVisibility(View.VISIBLE);
                            mVideoPlayerBg.setVisibility(View.GONE);
                            rlplaycomplete.setVisibility(View.GONE);
                            // Re-arms the one-shot stop that scrolling triggers.
                            mCanTriggerStop = true;
                            // Places the container over the new play area and records that
                            // translation as the scroll base.
                            startMoveFloatContainer(true, "", 0);
                            mVideoLoadingView.setVisibility(View.VISIBLE);
                            mVideoPlayerView.setVisibility(View.INVISIBLE);
                            // Play-count and watch-history requests are sent before playback
                            // starts.
                            Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
                            Tools.requestAddWatchHistory(mContext, currentVid);

                            // Makes the controller title come from currentTitle rather than a
                            // related-video entity.
                            fromFrame = false;
                            currentVideoPath = combineVideoPath(model.getVid());
                            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(model.position, v),
                                    mVideoPlayerView,
                                    currentVideoPath);
                            // Without reference counting, repeated acquire calls are undone by a
                            // single release.
                            mWakeLock.setReferenceCounted(false);
                            mWakeLock.acquire();
                        }
                        // Both positions are updated even for a repeat tap, keeping the scroll
                        // check and onResume in line with this item.
                        mCurrentActiveVideoItem = model.position;
                        mLastActiveVideoItem = model.position;
                    }
                }
            }

            @Override
            public void onItemSubViewClick(View view, int position) {

            }
        });

        // Replaces the touch listener set on this overlay earlier: from here on the overlay
        // consumes every touch, so nothing beneath it receives taps while it is shown.
        rlplaycomplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Replays the current video into the active item's slot; this requires an active item and
        // a known vid.
        llReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ku6Log.e("llReplay");

                Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
                if (mCurrentActiveVideoItem != -1 && mVideoPlayerView != null && currentVid != null && mVideoPlayerManager != null) {
                    currentVideoPath = combineVideoPath(currentVid);
                    mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, v),
                            mVideoPlayerView,
                            currentVideoPath);
                    rlplaycomplete.setVisibility(View.GONE);
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setCanShowControllerView(true);
                    }
                }
            }
        });
        // Called when the player surface becomes usable again. It resumes only if the screen is
        // not locked, the video has not completed, the user did not pause and a controller exists,
        // and it hides the controller first. While Tools.getshareWayIsQQ is set it stays paused;
        // onResume restarts playback in that case.
        mVideoPlayerView.setVideoPlayerStatusListener(new VideoPlayerStatusListener() {
            @Override
            public void surfaceReCall(Boolean canReCall) {
                if (canReCall && !isLockScreen) {
                    if (mVideoPlayerView != null && mVideoPlayerView.getCurrentState() != null
                            && mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED
                            && !isPauseByUser
                            && checkMediaPlayerInvalid()
                            && mCurrentVideoControllerView != null) {
                        mMyHandler.sendEmptyMessageDelayed(MyHandler.MSG_HIDE_CONTROLLERVIEW, 0);
                        if (!Tools.getshareWayIsQQ()) {
                            mVideoPlayerView.getMediaPlayer().start();
                        }
                    }
                }
            }
        });
        // Shares the current video. The thumbnail falls back to the default drawable when the
        // picture path is empty or building the image throws.
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                UMImage mUMImage;
                try {
                    if (Tools.isEmptyString(currentPicPath)) {
                        mUMImage = new UMImage(mContext, R.mipmap.default_video);
                    } else {
                        mUMImage = new UMImage(mContext, currentPicPath);
                    }
                } catch (Exception e) {
                    mUMImage = new UMImage(mContext, R.mipmap.default_video);
                }
                UMVideo mUMVideo = new UMVideo("http://m.videoshare.example/watch/" + currentVid + ".html");
                mUMVideo.setThumb(mUMImage);
                Tools.share(mContext,
                        currentPicPath,
                        currentVid,
                        currentTitle,
                        currentDesc,
                        new CustomShareListener(getActivity()));
            }
        });
        // The back arrow on the completion overlay returns to portrait from landscape, and
        // otherwise closes the detail page.
        ivComplete_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || ((FragmentActivity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    isAllowChangeOrientation = false;
                    ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else
                    closeVideoDetailPage();
            }
        });
        // Player events, all delivered on the main thread.
        mVideoPlayerView.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {
            }

            // The duration read here lets the progress runnable compute percentages; the cover and
            // loading views stay until rendering starts.
            @Override
            public void onVideoPreparedMainThread() {
                mVideoFloatContainer.setVisibility(View.VISIBLE);
                mVideoPlayerView.setVisibility(View.VISIBLE);
                mVideoLoadingView.setVisibility(View.VISIBLE);
                mVideoCoverMask.setVisibility(View.VISIBLE);
                rlplaycomplete.setVisibility(View.GONE);
                duration = mPlayerControlListener.getDuration();
            }

            // Completion: the play area becomes usable again. With continuous play enabled and a
            // Wi-Fi connection, requestDetailInfo fetches the first related video and plays it in
            // the same slot. Otherwise the screen returns to portrait and the replay and share
            // overlay appears.
            @Override
            public void onVideoCompletionMainThread() {
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setClickable(true);
                }
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                if (mCurrentVideoControllerView != null) mCurrentVideoControllerView.hide();
                isAllowChangeOrientation = false;
                if (mContext != null
                        && LocalDataManager.getInstance().GetContinuePlay()
                        && Tools.getAPNType(getActivity()) == ConnectivityManager.TYPE_WIFI) {
                    mVideoLoadingView.setVisibility(View.VISIBLE);
                    requestDetailInfo(mContext, currentVid);
                } else {
                    if (mContext != null)
                        ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (rlplaycomplete != null) rlplaycomplete.setVisibility(View.VISIBLE);
                }
                mVideoProgressBar.setVisibility(View.GONE);
                mHandler.removeCallbacks(mProgressRunnable);
            }

            // Playback error. Inside the detail page the background is shown and the page closes
            // after 3 s through MSG_CLOSE_VIDEOPAGE. In the list the container is hidden and
            // playback stopped. A toast then reports either a playback error or no network.
            @Override
            public void onErrorMainThread(int what, int extra) {
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.setClickable(true);
                    mCurrentPlayArea.setVisibility(View.VISIBLE);
                }
                ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (rl_detail.getVisibility() == View.VISIBLE) {
                    mVideoPlayerBg.setVisibility(View.VISIBLE);
                    ToastUtil.ToastMessageT(mContext, "视频播放异常");
                    mMyHandler.sendEmptyMessageDelayed(MyHandler.MSG_CLOSE_VIDEOPAGE, 3000);
                } else {
                    mVideoFloatContainer.setVisibility(View.INVISIBLE);
                    stopPlaybackImmediately();
                }
                if (Tools.isConnected(mContext)) {
                    ToastUtil.ToastMessageT(mContext, "视频播放异常");
                } else {
                    ToastUtil.ToastMessageT(mContext, "网络不可用");
                }
                rlplaycomplete.setVisibility(View.GONE);
                mVideoProgressBar.setVisibility(View.GONE);
                mHandler.removeCallbacks(mProgressRunnable);
            }


            @Override
            public void onBufferingUpdateMainThread(int percent) {
                // Stored for getBufferPercentage and the progress runnable's secondary progress.
                mCurrentBuffer = percent;
            }

            @Override
            public void onVideoStoppedMainThread() {
                // A stop caused by tapping another item leaves mCurrentPlayArea alone, because
                // that tap already restored the old area.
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
                // Rendering has started: the progress loop begins, the video replaces the cover,
                // and a new controller is built. Its title comes from the related entity when
                // fromFrame is set. If onStop ran while the video was loading, playback is paused
                // at once.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mVideoProgressBar.setVisibility(View.VISIBLE);
                    mHandler.post(mProgressRunnable);
                    mVideoPlayerView.setVisibility(View.VISIBLE);
                    mVideoLoadingView.setVisibility(View.GONE);
                    mVideoCoverMask.setVisibility(View.GONE);
                    mVideoPlayerBg.setVisibility(View.VISIBLE);
                    createVideoControllerView();
                    if (!fromFrame) {
                        if (mCurrentVideoControllerView != null && !Tools.isEmptyString(currentTitle))
                            mCurrentVideoControllerView.showWithTitle(currentTitle);
                    } else {
                        if (mCurrentVideoControllerView != null && mRelationEntity != null)
                            mCurrentVideoControllerView.showWithTitle(mRelationEntity.getTitle());
                    }
                    if (isStop && checkMediaPlayerInvalid() && mContext != null) {
                        mVideoPlayerView.getMediaPlayer().pause();
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {  //开始缓冲
                    if (mVideoLoadingView != null)
                        mVideoLoadingView.setVisibility(View.VISIBLE);
                    if (mCurrentVideoControllerView != null)
                        mCurrentVideoControllerView.setCanShowControllerView(false);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {//缓冲完成，就行播放
                    if (mCurrentVideoControllerView != null)
                        mCurrentVideoControllerView.setCanShowControllerView(true);
                    if (mVideoLoadingView != null)
                        mVideoLoadingView.setVisibility(View.GONE);
                }
            }
        });
        // Set through setOnScrollListener, so it runs alongside the scroll listener added above;
        // it drives load-more.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more when scrolling settles with the last item visible. With 8 items,
                // lastVisibleItem 7 gives 7 + 1 == 8, which triggers LOADMORE.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRecyclerAdapter.getItemCount()) {
                    requestChannelDetailInfo(LOADMORE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(listener);
        // When logged in and online, only the people list is cleared; loading waits for the first
        // show or a network event. When logged out and online, the recommendation panel appears
        // and recommended users are requested.
        if (LocalDataManager.getInstance().isLogin()) {
            if (!Tools.isConnected(mContext)) {
                ToastUtil.ToastMessageT(mContext, "网络不可用");
            } else {
                if (hAdapter != null) {
                    hAdapter.list = null;
                }
            }
        } else {
            if (!Tools.isConnected(mContext)) {
                ToastUtil.ToastMessageT(mContext, "网络不可用");
            } else {
                changeVisiable();
                iv_right.setVisibility(View.GONE);
                pageNo = 0;
                hAdapter.list = null;
                requestFollow();
            }
        }
    }

    /**
     * Shows the no-one-followed panel with its title and confirm button, and hides the add button.
     */
    void changeVisiable() {
        Ku6Log.e("changeVisiable");
        iv_right.setVisibility(View.GONE);
        rl_nowatch.setVisibility(View.VISIBLE);
        btn_choose_ok.setVisibility(View.VISIBLE);
        tv_noone_title.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Ku6Log.e("mFragmentLayout == onAttach");
        // The host must be a HomeActivity; it receives mHandler.
        mActivity = (HomeActivity) activity;
        mActivity.setHandler(mHandler);
    }

    private void getFocus() {
        view.setFocusableInTouchMode(true);
        view.requestFocusFromTouch();

    }

    /**
     * Negative sum of scroll dy since the last idle state; the follow mode of
     * startMoveFloatContainer adds it to mOriginalHeight.
     */
    private float mMoveDeltaY;
    /**
     * Translation at which the container covers the active item when the list is at rest.
     */
    private float mOriginalHeight;

    /**
     * Measures the translation that puts the container over mCurrentPlayArea, or under
     * mCurrentPlayBottomBar when no play area is set. In the other mode it applies mMoveDeltaY on
     * top of the stored base. This variant has no refresh offset and expects a bottom bar whenever
     * the play area is null.
     */
    private synchronized void startMoveFloatContainer(boolean isToShowVideoFloatView) {
        if (mVideoFloatContainer.getVisibility() == View.VISIBLE) {
            float tranlationY = 0;
            if (isToShowVideoFloatView) {
                ViewAnimator.putOn(mVideoFloatContainer).translationY(tranlationY);
                int playAreaPos[] = new int[2];
                int currenPlayLayoutPos[] = new int[2];
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.getLocationOnScreen(playAreaPos);
                } else {
                    mCurrentPlayBottomBar.getLocationOnScreen(playAreaPos);
                    if (mCurrentPlayBottomBar.getHeight() > 0) {
                        playAreaPos[1] += mCurrentPlayBottomBar.getHeight();
                    }

                }
                mVideoFloatContainer.getLocationOnScreen(currenPlayLayoutPos);
                // Example: a play area at screen y 900 with the container top at y 200 gives a
                // translation of 700.
                tranlationY = playAreaPos[1] - currenPlayLayoutPos[1];
                mOriginalHeight = tranlationY;
            } else {
                tranlationY = mMoveDeltaY;
            }
            float offset = !isToShowVideoFloatView ? mOriginalHeight : 0;
            tranlationY = tranlationY + offset;
            ViewAnimator.putOn(mVideoFloatContainer).translationY(tranlationY);
        }
    }

    /**
     * Unfollows a recommended user; the call is added to NetRequestCallList and its result is
     * ignored.
     */
    private void requestCancelFollow(long userid) {

        String uid = Tools.getUidorNull();
        String token = LocalDataManager.getInstance().getLoginInfo().getAccessToken();
        String usid = userid + "";

        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(uid, token, usid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {
            }
        });

    }

    /**
     * Loads the followed users. A non-empty list fills the row, hides the empty panel and loads
     * the feed, unless the reload came from an unfollow in the more dialog. An empty list shows
     * the recommendation panel and requests recommendations. The first-run flag in
     * LocalDataManager records which of the two happened. A null body changes nothing, and offline
     * it only resets the refresh spinner.
     */
    private void requestHaveWatchedPeople(String userid) {

        if (!Tools.isConnected(mContext)) {
            iscancelWatchFromMore = false;
            ToastUtil.ToastMessageT(mContext, "网络不可用");
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        } else {

            Call<ResponseDateT<List<WatchedPeopleEntity>>> call = NetWorkEngine.kanKanDomain().requestHaveWatchedPeople(userid + "", Tools.getTokenorNull(), pageNo + "", "9");
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<List<WatchedPeopleEntity>>>() {
                @Override
                public void onResponse(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Response<ResponseDateT<List<WatchedPeopleEntity>>> response) {
                    if (response.body() != null) {
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            hAdapter.list = null;
                            hAdapter.setSubDataInfo(response.body().getData());
                            rl_nowatch.setVisibility(View.GONE);
                            iv_right.setVisibility(View.VISIBLE);
                            if (iscancelWatchFromMore) {
                                iscancelWatchFromMore = false;
                            } else {
                                requestChannelDetailInfo(DEFAULT);
                            }
                            LocalDataManager.getInstance().setIsFirstRun(false);
                        } else {
                            changeVisiable();
                            iv_right.setVisibility(View.GONE);
                            LocalDataManager.getInstance().setIsFirstRun(true);

                            requestFollow();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Throwable t) {
                    ToastUtil.ToastMessageT(mContext, "网络请求失败");
                }
            });
        }
    }

    /**
     * Follows the given user from the recommendation grid; the response is ignored.
     */
    private void requestAddFollow(long userid) {
        String uid = Tools.getUidorNull();
        String token = LocalDataManager.getInstance().getLoginInfo().getAccessToken();
        String usid = userid + "";
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(uid, token, usid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the same add-follow request as requestAddFollow for the given user; the response is
     * ignored.
     */
    private void requestFollowVideoList(long userid) {
        String uid = Tools.getUidorNull();
        String token = LocalDataManager.getInstance().getLoginInfo().getAccessToken();
        String usid = userid + "";
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(uid, token, usid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {
            }
        });
    }

    /**
     * Requests recommended users. On a 200 code the grid is filled and the empty panel shown;
     * other replies and failures change nothing.
     */
    private void requestFollow() {
        if (!Tools.isConnected(mContext)) {
            ToastUtil.ToastMessageT(mContext, "网络不可用");
        }
        Call<ResponseDateT<List<RecommenData>>> call = NetWorkEngine.kanKanDomain().recommenRequest("6", "1", Tools.getUidorNull());
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<List<RecommenData>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<RecommenData>>> call, Response<ResponseDateT<List<RecommenData>>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    updataView(response.body().getData());
                    changeVisiable();
                    iv_right.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<RecommenData>>> call, Throwable t) {

            }
        });
    }

    private void updataView(List<RecommenData> body) {
        mRecommandToWatchPeopleAdapter.setSubDataInfo(body);
    }

    @Override
    public void onDestroy() {
        // Removes every pending post on mHandler, the progress runnable included.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        Ku6Log.e("event_watchfagment", event);
        if (event.equals("loginSuccess")) {
            Ku6Log.e("event_watchfagment_CESS", event);
            if (LocalDataManager.getInstance().isLogin() && hAdapter != null) {
                requestHaveWatchedPeople(Tools.getUidorNull());
            }
        } else if (event.equals("watch_showDetail")) {
        } else if (event.equals("logout")) {
            refreshDefault();
        }
    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * 刷新悬浮播放区域位置
     *
     * @param isToShowVideoFloatView true则尝试移动悬浮区域到播放区域的上面 否则尝试移动悬浮区域到上一个位置
     */
    private synchronized void startMoveFloatContainer(boolean isToShowVideoFloatView, String freshType, float refreshHight) {
        if (mVideoFloatContainer.getVisibility() == View.VISIBLE) {
            float tranlationY = 0;
            if (isToShowVideoFloatView) {
                ViewAnimator.putOn(mVideoFloatContainer).translationY(tranlationY);
                int playAreaPos[] = new int[2];
                int currenPlayLayoutPos[] = new int[2];
                if (mCurrentPlayArea != null) {
                    mCurrentPlayArea.getLocationOnScreen(playAreaPos);
                } else if (mCurrentPlayBottomBar != null) {
                    mCurrentPlayBottomBar.getLocationOnScreen(playAreaPos);
                    if (mCurrentPlayBottomBar.getHeight() > 0) {
                        playAreaPos[1] += mCurrentPlayBottomBar.getHeight();
                    }

                }
                mVideoFloatContainer.getLocationOnScreen(currenPlayLayoutPos);
                tranlationY = playAreaPos[1] - currenPlayLayoutPos[1];
                mOriginalHeight = tranlationY;
                // For a refresh, the given refresh height is added to the base.
                if (ONFRESH.equals(freshType)) {
                    mOriginalHeight = mOriginalHeight + refreshHight;
                }
            } else {
                tranlationY = mMoveDeltaY;
            }
            float offset = !isToShowVideoFloatView ? mOriginalHeight : 0;
            tranlationY = tranlationY + offset;
            ViewAnimator.putOn(mVideoFloatContainer).translationY(tranlationY);
        }
    }

    /**
     * Listens for screen on, screen off and unlock so playback pauses and resumes with the screen.
     */
    private void registerListener() {
        //注册屏幕唤醒时的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenReceiver = new ScreenBroadcastReceiver();
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Caches the host when it implements CloseOpenVideoDetailInterface; the closing paths use it
     * to tell the host the detail page has closed.
     */
    private void setFragmentInHomeActivity() {
        if (mContext instanceof CloseOpenVideoDetailInterface) {
            Ku6Log.e("mCloseOpenVideoDetailInterface");
            mCloseOpenVideoDetailInterface = (CloseOpenVideoDetailInterface) mContext;
        }
    }


    private CloseOpenVideoDetailInterface mCloseOpenVideoDetailInterface;

    /**
     * Loads feed items from followed users. User id and token are sent only when logged in.
     * DEFAULT sends min "0" and no max, ONFRESH sends the newest time, LOADMORE sends the oldest
     * time. Because of the string concatenation, a null max is sent as the text "null". Only a 200
     * reply with at least one item reaches updateView; every reply stops the spinner.
     */
    private void requestChannelDetailInfo(String type) {
        String mUserId = null;
        if (LocalDataManager.getInstance().isLogin()) {
            mUserId = Tools.getUidorNull();
        }
        String mToken = null;
        if (LocalDataManager.getInstance().isLogin()) {
            mToken = LocalDataManager.getInstance().getLoginInfo().getAccessToken();
        }
        String min = min_behot_time;
        String max = max_behot_time;
        if (type.equals(DEFAULT)) {
            min = "0";
            max = null;
        } else if (type.equals(ONFRESH)) {
            min = min_behot_time;
            max = null;
        } else if (type.equals(LOADMORE)) {
            min = null;
            max = max_behot_time;
        }


        Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> call = NetWorkEngine.kanKanDomain().watchedPeopleVideoList(mUserId, mToken, min, max + "", "8");
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<LinkedList<ChannelVideoEntity>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> call, Response<ResponseDateT<LinkedList<ChannelVideoEntity>>> response) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")
                        && response.body().getData() != null && response.body().getData().size() > 0) {

                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (type.equals(ONFRESH)) {
                    }
                    updateView(response.body().getData(), type);

                }


            }

            @Override
            public void onFailure(Call<ResponseDateT<LinkedList<ChannelVideoEntity>>> call, Throwable t) {
                ToastUtil.TopToastNormalLower(mContext, "网络超时，请稍后重试");
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setEnabled(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    public void onStart() {
        super.onStart();
        Ku6Log.e("mCloseOpenVideoDetailInterface2");
        setFragmentInHomeActivity();
        // Registration here is paired with the unregister call in onStop, so string events only
        // arrive while the fragment is started.
        EventBus.getDefault().register(this);
    }

    /**
     * Merges a page into the adapter. DEFAULT replaces the list and sets both cursors. ONFRESH
     * walks the page backwards with addFirst, so [n1, n2, n3] ends up at the head in that same
     * order, and it moves min to n1's time. LOADMORE appends and moves max to the last item's
     * time. Errors while reading the cursors are ignored.
     */
    private void updateView(LinkedList<ChannelVideoEntity> body, String type) {
        if (body != null && mRecyclerAdapter != null && body.size() > 0) {

            if (type.equals(DEFAULT)) {
                try {
                    max_behot_time = body.get(body.size() - 1).getUploadtime();
                    min_behot_time = body.get(0).getUploadtime();
                } catch (Exception e) {
                }
                mRecyclerAdapter.modelList = body;
            } else if (type.equals(ONFRESH)) {
                try {
                    min_behot_time = body.get(0).getUploadtime();
                } catch (Exception e) {
                }
                for (int i = body.size() - 1; i >= 0; i--) {
                    if (mRecyclerAdapter.modelList != null) {
                        mRecyclerAdapter.modelList.addFirst(body.get(i));
                        mRecyclerView.scrollToPosition(0);
                    }
                }
            } else if (type.equals(LOADMORE)) {
                try {

                    max_behot_time = body.get(body.size() - 1).getUploadtime();
                } catch (Exception e) {
                }

                if (mRecyclerAdapter.modelList != null) {
                    mRecyclerAdapter.modelList.addAll(body);
                }
            }
            mRecyclerAdapter.notifyDataSetChanged();

        } else {
            // Only a refresh reports that nothing new arrived.
            if (type.equals(ONFRESH)) {
                ToastUtil.TopToastNormalLower(mContext, "没有更新？去推荐发现更多");
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses a playing video and releases the wake lock. When Tools.getshareWayIsQQ is set,
        // playback is stopped entirely instead, and onResume restarts it.
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getMediaPlayer().isPlaying()) {
            synchronized (mVideoPlayerView.getMediaPlayer()) {
                if (checkMediaPlayerInvalid()) {
                    if (Tools.getshareWayIsQQ()) {
                        stopPlaybackImmediately();
                    } else {
                        mVideoPlayerView.getMediaPlayer().pause();
                        if (mWakeLock != null && mWakeLock.isHeld()) {
                            mWakeLock.release();
                        }
                    }
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver registered in initVideoList, before the view goes away.
        mContext.unregisterReceiver(mScreenReceiver);
        super.onDestroyView();

        stopPlaybackImmediately();
    }


    /**
     * 创建播放控制区域
     */
    private void createVideoControllerView() {
        if (mCurrentVideoControllerView != null) {
            mCurrentVideoControllerView.hide();
            mCurrentVideoControllerView = null;
        }
        if (mVideoFloatContainer != null && mVideoPlayerView != null) {
            try {
                mCurrentVideoControllerView = new VideoControllerView.Builder((FragmentActivity) mContext, mPlayerControlListener)
                        .withVideoTitle("TEST VIDEO TITLE")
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
                mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                if (rl_detail.getVisibility() == View.VISIBLE) {
                    if (((FragmentActivity) mContext).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            && ((FragmentActivity) mContext).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                        mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);

                }
            } catch (Exception e) {


            }
        }
    }

    /**
     * Despite its name it returns true when the view has a media player; callers use it as the
     * guard before touching that player.
     */
    private boolean checkMediaPlayerInvalid() {
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onNetChange(int netMobile) {
        this.netMobile = netMobile;
        isNetConnect();

    }

    /**
     * States 1 and 0 reload the page and return true; -1 and any other value return false without
     * reloading.
     */
    public boolean isNetConnect() {
        if (netMobile == 1) {
            requestDefaultInfo();
            return true;
        } else if (netMobile == 0) {
            requestDefaultInfo();
            return true;
        } else if (netMobile == -1) {

            return false;
        }
        return false;
    }

    /**
     * Logged in: clears and reloads the followed users, which chains to the feed. Logged out:
     * resets the page number and requests recommendations.
     */
    private void requestDefaultInfo() {


        if (LocalDataManager.getInstance().isLogin()) {
            if (hAdapter != null) {
                hAdapter.list = null;
                requestHaveWatchedPeople(Tools.getUidorNull());
            }
        } else {
            pageNo = 0;
            hAdapter.list = null;
            requestFollow();
        }
    }

    public boolean inspectNet() {
        // Reads the current network state and applies the same rule as onNetChange.
        netMobile = NetUtil.getNetWorkState(getActivity());
        return isNetConnect();
    }

    /**
     * 立即停止播放视频
     */
    public void stopPlaybackImmediately() {
        mIsClickToStop = false;
        if (mRecyclerAdapter != null && mRecyclerView != null && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            mRecyclerAdapter.reSetHeadVisiable();
        }
        mCurrentActiveVideoItem = -1;
        if (mCurrentPlayArea != null) {
            mCurrentPlayArea.setClickable(true);
        }
        if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
            mWakeLock.release();
        }
        if (mVideoPlayerManager != null) {
            if (rl_detail == null || rl_detail.getVisibility() != View.VISIBLE) {
                if (mVideoFloatContainer != null) mVideoFloatContainer.setVisibility(View.INVISIBLE);
            }
            mVideoPlayerManager.stopAnyPlayback();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only reacts while the fragment is shown and a controller exists.
        if (mVideoFloatContainer != null && mCurrentVideoControllerView != null && !isHide) {
            ViewGroup.LayoutParams layoutParams = mVideoFloatContainer.getLayoutParams();
            mCurrentVideoControllerView.hide();
            // Back in portrait inside the detail page, the container gets its portrait height and
            // the headers return. Outside it the host is told the detail page closed, the
            // container goes back to its list translation, and list scrolling is re-enabled.
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //下面是竖屏的处理
                ivComplete_back.setVisibility(View.VISIBLE);
                tb_back.setVisibility(View.VISIBLE);
                if (rl_detail.getVisibility() == View.VISIBLE) {
                    if (mCurrentVideoControllerView != null)
                        mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
                    isOritention = false;
                    layoutParams.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
                    layoutParams.width = Utils.getDeviceWidth(getActivity());
                    rl_watcpeople_htop.setVisibility(View.VISIBLE);
                    layout_tittle.setVisibility(View.VISIBLE);
                    ((FragmentActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    if (mCurrentVideoControllerView != null)
                        mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                    if (mCloseOpenVideoDetailInterface != null)
                        mCloseOpenVideoDetailInterface.closeVideoDetail();
                    layoutParams.height = (int) getResources().getDimension(R.dimen.video_item_portrait_height);
                    layoutParams.width = Utils.getDeviceWidth(getActivity());
                    ViewAnimator.putOn(mVideoFloatContainer).translationY(mOriginalHeight);
                    rl_watcpeople_htop.setVisibility(View.VISIBLE);
                    layout_tittle.setVisibility(View.VISIBLE);
                    ((FragmentActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mRecyclerView.setEnableScroll(true);
                }
            } else {
                // Landscape: the container fills the device, sits at translation 0 and the window
                // goes full screen. List scrolling is off, and the headers are hidden unless the
                // detail page is open.
                if (rl_detail.getVisibility() != View.VISIBLE) {
                    rl_watcpeople_htop.setVisibility(View.GONE);
                    layout_tittle.setVisibility(View.GONE);
                }

                if (mCurrentVideoControllerView != null)
                    mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
                ivComplete_back.setVisibility(View.GONE);
                tb_back.setVisibility(View.GONE);
                mMyHandler.sendEmptyMessageDelayed(MyHandler.MSG_SHOW_DETAIL, 0);
                layoutParams.height = Utils.getDeviceHeight(getActivity());
                layoutParams.width = Utils.getDeviceWidth(getActivity());
                ViewAnimator.putOn(mVideoFloatContainer).translationY(0);
                ((FragmentActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mRecyclerView.setEnableScroll(false);
            }
            mVideoFloatContainer.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_bottom_info) {
            clickOnBottom(v, DETAIL_NORMAL);
        } else if (v.getId() == R.id.iv_photo) {
            if (v.getTag() instanceof ChannelVideoEntity) {

            }
        } else if (v.getId() == R.id.tv_numoftalk || v.getId() == R.id.iv_talkicon) {
            clickOnBottom(v, DETAIL_COMMENT);
        } else if (v.getId() == R.id.iv_share) {

            UMImage mUMImage;
            final ChannelVideoEntity model = (ChannelVideoEntity) v.getTag();
            try {
                if (Tools.isEmptyString(model.getPicpath())) {
                    mUMImage = new UMImage(mContext, R.mipmap.default_video);
                } else {
                    mUMImage = new UMImage(mContext, model.getPicpath());
                }
            } catch (Exception e) {
                mUMImage = new UMImage(mContext, R.mipmap.default_video);
            }
            UMVideo mUMVideo = new UMVideo("http://m.videoshare.example/watch/" + model.getVid() + ".html");
            mUMVideo.setThumb(mUMImage);
            // For the playing item the current* fields are shared, because autoplay may have
            // replaced that slot's video with a related one; other items share their own data.
            if (mCurrentActiveVideoItem == model.position) {
                Tools.share(mContext,
                        currentPicPath,
                        currentVid,
                        currentTitle,
                        currentDesc,
                        new CustomShareListener(getActivity()));
            } else {
                Tools.share(mContext,
                        model.getPicpath(),
                        model.getVid(),
                        model.title,
                        model.getDesc(),
                        new CustomShareListener(getActivity()));
            }
        } else if (v.getId() == R.id.iv_more) {
            final ChannelVideoEntity model = (ChannelVideoEntity) v.getTag();
            model.getUserid();
            model.getNick();
            isWatched = false;
            final ChannelVideoEntity moreInfoModel = new ChannelVideoEntity();
            // Chooses whose name the more dialog shows. When the item is still the current vid,
            // its own uploader is used. When a related video took over this slot, the uploader
            // from the detail fetch is used. Otherwise the item's uploader is used.
            if (model.vid.equals(currentVid)) {
                moreInfoModel.setNick(model.getNick());
                moreInfoModel.setUserid(model.getUserid());
            } else if (model.position == mCurrentActiveVideoItem && currentVideoUserName != null && currentVideoUserId != null) {//有播放的时候
                moreInfoModel.setNick(currentVideoUserName);
                moreInfoModel.setUserid(currentVideoUserId);
            } else {
                moreInfoModel.setNick(model.getNick());
                moreInfoModel.setUserid(model.getUserid());
            }
            // Logged in, the server is asked whether the user is followed before the dialog opens.
            // A 200 reply without data and a failure open no dialog; any other reply opens it as
            // not followed.
            if (LocalDataManager.getInstance().isLogin()) {
                Call<ResponseDateT<Boolean>> call = NetWorkEngine.kanKanDomain().isWatchSubscribed(Tools.getUidorNull(),
                        LocalDataManager.getInstance().getLoginInfo().getAccessToken(),
                        moreInfoModel.getUserid() + "");
                NetRequestCallList.add(call);
                call.enqueue(new Callback<ResponseDateT<Boolean>>() {
                    @Override
                    public void onResponse(Call<ResponseDateT<Boolean>> call, Response<ResponseDateT<Boolean>> response) {
                        try {
                            if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                                if (response.body().getData() != null) {
                                    showMoreDialog(moreInfoModel, response.body().getData().booleanValue());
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
            } else {
                isWatched = false;
                showMoreDialog(moreInfoModel, isWatched);
            }
        }
    }

    /**
     * Last follow state given to the more dialog; the non-200 and logged-out paths reset it to
     * false.
     */
    boolean isWatched;

    /**
     * Follow, unfollow and report actions for an uploader. Unfollow sets iscancelWatchFromMore so
     * the people reload it triggers leaves the feed as it is.
     */
    private void showMoreDialog(final ChannelVideoEntity model, final boolean isWatched) {
        final AlertDialogForMuti_More moreDialog = new AlertDialogForMuti_More(mContext, model.getNick(), isWatched);
        moreDialog.CreateDialog();
        moreDialog.show();
        moreDialog.setSelectDialogClickLinster(new SelectDialogClickLinster() {
            @Override
            public void noInteresting() {

            }

            @Override
            public void watchOne() {

                requestAddWatch(model.getUserid() + "");
            }

            @Override
            public void cancelWatchOne() {
                iscancelWatchFromMore = true;
                requestCancelWatch(model.getUserid() + "");

            }

            @Override
            public void report() {
                // Report closes this dialog and builds the report dialog, which its own watchOne
                // callback shows.
                moreDialog.dismiss();
                final AlertDialogForMuti moreReportDialog = new AlertDialogForMuti(mContext, model.getVid());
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
                moreReportDialog.CreateDialog();
            }
        });
    }

    /**
     * Logged-in unfollow. On success it shows a toast and reloads the followed users; otherwise it
     * shows the server message.
     */
    private void requestCancelWatch(String userid) {
        if (LocalDataManager.getInstance().isLogin()) {
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(),
                    LocalDataManager.getInstance().getLoginInfo().getAccessToken(),
                    userid);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT>() {
                @Override
                public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                    if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                        ToastUtil.ToastMessageT(mContext, "已取消关注");
                        requestHaveWatchedPeople(Tools.getUidorNull());
                    } else if (response != null && response.body() != null) {
                        ToastUtil.ToastMessageT(mContext, response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Logged-in follow with a success toast. A logged-out user gets a toast and the host's login
     * dialog, so the host must be a BaseActivity.
     */
    private void requestAddWatch(String userid) {
        if (LocalDataManager.getInstance().isLogin()) {
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(Tools.getUidorNull(),
                    LocalDataManager.getInstance().getLoginInfo().getAccessToken(),
                    userid);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT>() {
                @Override
                public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                    try {
                        if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                            ToastUtil.ToastMessageT(mContext, "关注成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT> call, Throwable t) {
                }
            });
        } else {
            ToastUtil.ToastMessageT(mContext, "关注需要登录");
            ((BaseActivity) getActivity()).showLoginDialog();
        }
    }

    /**
     * Opens the detail page for a tapped bottom bar. It stores the item's like and comment counts
     * in LocalDataManager for the detail page to update. It starts that item's video unless it is
     * already playing, then slides the container and detail layout from DistanceY up to 0 over 400
     * ms.
     */
    void clickOnBottom(View v, String type) {
        ChannelVideoEntity model = (ChannelVideoEntity) v.getTag();
        channelMode = model;
        int playAreaPos[] = new int[2];
        if (v != null) {
            v.getLocationOnScreen(playAreaPos);
        }
        // The slide starts just above the tapped bar: a bar at y 1200 and a 600 px container give
        // 1200 - 600 - 50 = 550.
        DistanceY = playAreaPos[1] - mVideoFloatContainer.getHeight() - 50;
        // Kept so startMoveFloatContainer can place the container under this bar when no play area
        // is set.
        mCurrentPlayBottomBar = v;
        mLastActiveVideoItem = model.getPosition();
        combineVideoPath(model.vid);
        LocalDataManager.getInstance().setVideoLike(model.getIflove());
        LocalDataManager.getInstance().setCommentNum(model.getNum_comment());
        LocalDataManager.getInstance().setLikeNum(model.getNum_love());
        // Restarts playback when there is no player, the player is not playing, or a different
        // item is active.
        if (mVideoPlayerView.getMediaPlayer() == null || !mVideoPlayerView.getMediaPlayer().isPlaying() || model.position != mCurrentActiveVideoItem) {   //播放当前的时候会更新
            channelMode = model;
            currentVid = model.vid;
            currentPicPath = model.getPicpath();
            currentTitle = model.title;
            currentDesc = model.desc;
            currentUploadTime = model.uploadtime;
            currentCid = model.getCategoryid();
            if (mContext != null && mVideoCoverMask != null) {
                Glide.with(getActivity()).load(model.getPicpath()).into(mVideoCoverMask);
                mVideoCoverMask.setVisibility(View.VISIBLE);
            }
            mVideoFloatContainer.setVisibility(View.VISIBLE);
            mVideoCoverMask.setVisibility(View.VISIBLE);
            mVideoLoadingView.setVisibility(View.VISIBLE);
            mVideoPlayerBg.setVisibility(View.INVISIBLE);
            mVideoPlayerView.setVisibility(View.VISIBLE);
            rlplaycomplete.setVisibility(View.GONE);
            mWakeLock.setReferenceCounted(false);
            mWakeLock.acquire();
            fromFrame = false;
            Tools.requestAddWatchHistory(mContext, model.vid);
            Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
            currentVideoPath = combineVideoPath(model.getVid());
            mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(model.position, v),
                    mVideoPlayerView,
                    currentVideoPath);
        }
        mCurrentActiveVideoItem = model.position;

        rl_detail.setVisibility(View.VISIBLE);
        int hight = Tools.dp2px(mContext, 200);
        float wantHight = WindowHeight - hight;
        float radio = wantHight / Tools.dp2px(mContext, 40);
        animatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mVideoFloatContainer, "translationY", DistanceY, 0);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(rl_detail, "translationY", DistanceY, 0);
        animatorSet.setDuration(400);
        animatorSet.playTogether(animator, animator1);
        animatorSet.start();
        onRecyclerViewClick(currentVid, type);

    }

    /**
     * Copies the counts the detail page left in LocalDataManager back into the list entry and
     * redraws it, but only if that entry still holds the current vid. Afterwards the stored counts
     * are reset to 0.
     */
    private void changeLikeAndComment() {
        if (mRecyclerAdapter.modelList != null && channelMode != null && channelMode.position < mRecyclerAdapter.modelList.size()
                && mRecyclerAdapter.modelList.get(channelMode.position).getVid() != null
                && mRecyclerAdapter.modelList.get(channelMode.position).getVid().equals(currentVid))

        {
            mRecyclerAdapter.modelList.get(channelMode.position).setNum_love(LocalDataManager.getInstance().getLikeNum());
            mRecyclerAdapter.modelList.get(channelMode.position).setIflove(LocalDataManager.getInstance().getVideoLike());
            mRecyclerAdapter.modelList.get(channelMode.position).setNum_comment(LocalDataManager.getInstance().getCommentNum());
            mRecyclerAdapter.notifyItemChanged(channelMode.position, channelMode);
        }
        LocalDataManager.getInstance().setVideoLike(0);
        LocalDataManager.getInstance().setCommentNum(0);
        LocalDataManager.getInstance().setLikeNum(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaving and returning re-arms the bounce-scroll jump and allows resume paths again.
        haveGoto = false;
        isStop = false;

        if (!isHide) {
            // Back from a share that stopped playback while the detail page was open: the cell
            // views are looked up again, and their like listener is rebound. If playback had
            // stopped, the cached uploader and counts are restored and the avatar hidden. Then the
            // last video is replayed in its slot.
            if (Tools.getshareWayIsQQ() && !Tools.isEmptyString(currentVideoPath) && mRecyclerView.getLayoutManager() != null) {
                Tools.setshareWayIsQQ(false);
                if (rl_detail.getVisibility() == View.VISIBLE && !Tools.isEmptyString(currentVideoPath) && mRecyclerView.getLayoutManager() != null) {
                    View cellView = mRecyclerView.getLayoutManager().findViewByPosition(mLastActiveVideoItem);
                    if (cellView != null) {
                        RecyclerView.ViewHolder cellVh = mRecyclerView.getChildViewHolder(cellView);
                        currentNameTextView = (TextView) cellVh.itemView.findViewById(R.id.tv_video_name);
                        Ku6Log.e("相似==获得2textview" + currentNameTextView);
                        Ku6Log.e("相似==获得2.5textview" + currentNameTextView);
                        currentGoodTextView = (TextView) cellVh.itemView.findViewById(R.id.tv_numofgood);
                        currentTalkNumTextView = (TextView) cellVh.itemView.findViewById(R.id.tv_numoftalk);
                        currentIsGoodCheckBox = (CheckBox) cellVh.itemView.findViewById(R.id.cb_good);
                        currentGoodLayout = (LinearLayout) cellVh.itemView.findViewById(R.id.ll_like);
                        setCheckListener(currentGoodLayout);
                        if (mCurrentActiveVideoItem == -1) {
                            if (currentNameTextView != null && currentVideoUserName != null)
                                currentNameTextView.setText("" + currentVideoUserName);
                            if (currentTalkNumTextView != null && currentVideoNumComment != null)
                                currentTalkNumTextView.setText("" + currentVideoNumComment);
                            if (currentGoodTextView != null && currentVideoNumLove != null)
                                currentGoodTextView.setText("" + currentVideoNumLove);
                            if (currentIsGoodCheckBox != null && currentVideoUserIfLove != null)
                                currentIsGoodCheckBox.setChecked(currentVideoUserIfLove == 1);
                            ImageView iv_photo = (ImageView) cellVh.itemView.findViewById(R.id.iv_photo);
                            iv_photo.setVisibility(View.GONE);
                            mRecyclerAdapter.head_position = mLastActiveVideoItem;
                        }
                        mCurrentActiveVideoItem = mLastActiveVideoItem;

                    }
                    mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mLastActiveVideoItem, mCurrentPlayArea),
                            mVideoPlayerView,
                            currentVideoPath);
                }

            }
        }
        // Re-takes the wake lock when a video is active and the fragment is shown.
        if (!isHide && mCurrentActiveVideoItem != -1 && mWakeLock != null) {
            mWakeLock.setReferenceCounted(false);
            mWakeLock.acquire();
        }
        if (LocalDataManager.getInstance() != null && !LocalDataManager.getInstance().isLogin()) {
            changeVisiable();
        }

    }

    /**
     * Closes the detail page. The back controls hide, the host is told, list scrolling returns,
     * and the container and detail layout slide out. After 500 ms MSG_MOVE_TO_BACK restores the
     * layout order and stops playback. Count changes are synced back to the list.
     */
    void closeVideoDetailPage() {
        ivComplete_back.setVisibility(View.GONE);
        tb_back.setVisibility(View.GONE);
        if (mCurrentVideoControllerView != null)
            mCurrentVideoControllerView.setTopTitleVisiable(View.VISIBLE);
        if (mCloseOpenVideoDetailInterface != null)
            mCloseOpenVideoDetailInterface.closeVideoDetail();
        mRecyclerView.setEnableScroll(true);
        hiddenScrollAnim(mVideoFloatContainer);
        hiddenScrollAnim(rl_detail);
        mMyHandler.sendEmptyMessageDelayed(MyHandler.MSG_MOVE_TO_BACK, 500);
        changeLikeAndComment();
    }

    /**
     * Opens the detail fragment. The frame is moved to the front, with its previous index kept in
     * detailIndex, and sized to the window. List scrolling is turned off. The detail fragment
     * replaces the frame's content on the back stack; committing with state loss avoids an
     * exception if the host has already saved its state.
     */
    public void onRecyclerViewClick(String vid, String type) {
        ivComplete_back.setVisibility(View.VISIBLE);
        tb_back.setVisibility(View.VISIBLE);
        mMyHandler.sendEmptyMessageDelayed(MyHandler.MSG_SHOW_DETAIL, 0);
        detailIndex = getViewIndex(layoutfrag);
        if (mCurrentVideoControllerView != null)

            mCurrentVideoControllerView.setTopTitleVisiable(View.GONE);
        layoutfrag.bringToFront();
        mVideoPlayerBg.setVisibility(View.VISIBLE);
        rl_detail.setVisibility(View.VISIBLE);
        switchFragment();
        mRecyclerView.setEnableScroll(false);
        if (mContext != null && ((FragmentActivity) mContext).getSupportFragmentManager() != null && !((FragmentActivity) mContext).isFinishing()) {
            mVideoPlayDetailFragment = VideoPlayDetailFragment.getInstance(vid, type);
            ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_frag_watch, mVideoPlayDetailFragment)
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }


    @Override
    public void onStop() {
        // Set before the superclass call, so resume paths see the stop at once.
        isStop = true;
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Slides the fragment frame from y -1000 to y 500 over 3 s with an overshoot and keeps it at
     * the end position.
     */
    public void slideview(float start_x, float start_y) {

        Animation mHiddenAction = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
                0, TranslateAnimation.ABSOLUTE, -1000,
                TranslateAnimation.ABSOLUTE, 500);
        mHiddenAction.setDuration(3000);
        mHiddenAction.setInterpolator(new OvershootInterpolator());

        mHiddenAction.setFillAfter(true);
        mFragmentLayout.startAnimation(mHiddenAction);

    }

    /**
     * Builds a ChannelPageFragment, not a WatchFragment, with the keyword and the position as
     * string arguments.
     */
    public static Fragment newInstance(String keywords, int position) {
        Fragment fragment = new ChannelPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelurlname", keywords);
        bundle.putString("channelurlnum", position + "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the support Fragment's private mChildFragmentManager field to null through
        // reflection; if the field is missing or inaccessible the exception is ignored and nothing
        // changes.
        try {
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

        // Becoming visible re-caches the host interface; becoming invisible stops playback.
        if (isVisibleToUser) {
            if (mContext != null) {
                setFragmentInHomeActivity();
            }

        } else {
            stopPlaybackImmediately();
        }

    }

    /**
     * Same optimistic like toggle as the inline listener, but it also caches the new like state
     * and count. onResume can then restore them after playback was stopped.
     */
    void setCheckListener(LinearLayout currentGoodLayout) {
        currentGoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentIsGoodCheckBox != null) {
                    if (currentIsGoodCheckBox.isChecked()) {
                        currentIsGoodCheckBox.setChecked(false);
                        int num = Integer.parseInt(currentGoodTextView.getText().toString().trim());
                        if (num > 1) num--;
                        else num = 0;
                        currentGoodTextView.setText("" + num);
                        Ku6Log.e("currentGoodLayout_delete2" + num);
                        currentVideoUserIfLove = 0;
                        currentVideoNumLove = num;
                        NetWorkEngine
                                .kanKanDomain()
                                .requestVideoDeleteLike(Tools.getUidorNull(),
                                        Tools.getTokenorNull(),
                                        currentVid,
                                        Tools.getPhoneTag(getActivity()))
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
                        int num = Integer.parseInt(currentGoodTextView.getText().toString().trim());
                        num++;
                        Ku6Log.e("currentGoodLayout_add2" + num);
                        currentGoodTextView.setText("" + num);
                        currentVideoUserIfLove = 1;
                        currentVideoNumLove = num;
                        NetWorkEngine
                                .kanKanDomain()
                                .requestVideoLike(Tools.getUidorNull(),
                                        Tools.getTokenorNull(),
                                        currentVid,
                                        Tools.getPhoneTag(getActivity()))
                                .enqueue(new Callback<ResponseDateT>() {
                                    @Override
                                    public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                                        if ((response != null && response.body() != null &&

                                                response.body().getCode() != null &&
                                                response.body().getCode().equals("200")
                                        )
                                                || (response.body() == null)) {
                                        } else {
                                            if (response.body() != null)
                                                ToastUtil.ToastMessageT(mContext, response.body().getMsg());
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
     * 窗口切换
     */
    private void switchFragment() {
        DisplayMetrics dm = new DisplayMetrics();
        ((FragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = Tools.getWindowHeigh(getActivity());
        int width = Tools.getWindowWidth(getActivity());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.height = height;
        lp.width = width;
        mFragmentLayout.setLayoutParams(lp);
    }

    /**
     * Plays a related video in the floating player at metadata position 0 with no item view.
     * fromFrame makes the controller title come from this entity, and every current* field
     * switches to its data.
     */
    public void onMessageEvent(RelationVideoEntity mRelationVideoEntity) {
        mWakeLock.acquire();

        fromFrame = true;
        combineVideoPath(mRelationVideoEntity.getVid());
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
        if (mContext != null) {
            Glide.with(getActivity()).load(currentPicPath).into(mVideoCoverMask);
            mVideoCoverMask.setVisibility(View.VISIBLE);
        }
        if (mVideoLoadingView != null)
            mVideoLoadingView.setVisibility(View.VISIBLE);
        Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
        Tools.requestAddWatchHistory(mContext, currentVid);
        currentVideoPath = combineVideoPath(mRelationVideoEntity.getVid());
        mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(0, null),
                mVideoPlayerView,
                currentVideoPath);
    }

    /**
     * Appends the vid to a fixed play address without encoding.
     */
    private String combineVideoPath(String vid) {
        return "http://play.videoshare.example/video/play?vid=" + vid;
    }


    /**
     * Hides the layout and starts a 400 ms slide to the right by its own width.
     */
    private void hiddenScrollAnim(RelativeLayout mVideoHeadInfoLayout) {
        mVideoHeadInfoLayout.setVisibility(View.GONE);
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(400);
        mVideoHeadInfoLayout.startAnimation(mHiddenAction);
    }

    private void hiddenScrollAnim(FrameLayout mVideoHeadInfoLayout) {
        mVideoHeadInfoLayout.setVisibility(View.GONE);
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(400);
        mVideoHeadInfoLayout.startAnimation(mHiddenAction);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops playback. The first show loads the followed users or the recommendations.
        if (hidden) { //不在最前端显示 相当于调用了onPause();
            isHide = true;
            stopPlaybackImmediately();
        } else { //在最前端显示 相当于调用了onResume();
            isHide = false;
            if (isFirstClickWatch) {
                isFirstClickWatch = false;
                requestDefaultInfo();
            }
        }
    }

    /**
     * Host back-press hook that returns true when it consumed the press. Landscape returns to
     * portrait. In the detail page, an open comment view is closed first, and otherwise the page
     * itself closes.
     */
    public boolean isUsingBackPress() {

        if (rl_detail.getVisibility() == View.VISIBLE
                || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ) {
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isOritention = true;
                isAllowChangeOrientation = false;
                Configuration mConfiguration = new Configuration();
                ((FragmentActivity) mContext)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mConfiguration.orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                if (rl_detail.getVisibility() == View.GONE) {
                } else {
                    if (rl_detail.getVisibility() == View.VISIBLE) {
                        if (VideoPlayDetailFragment.isvisiable()) {
                            closeCommentFragment();
                            VideoPlayDetailFragment.setIsvisiable(false);
                        } else {
                            closeVideoDetailPage();
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Posts "closeCommentDetailFragment" and removes the fragment tagged "commentFragment" from
     * the host, unless the host is finishing.
     */
    public void closeCommentFragment() {
        EventBus.getDefault().post("closeCommentDetailFragment");
        if (mContext != null && ((FragmentActivity) mContext).getSupportFragmentManager() != null) {
            FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
            Fragment commentFragment = fragmentManager.findFragmentByTag("commentFragment");
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (commentFragment != null && !((FragmentActivity) mContext).isFinishing()) {
                fragmentTransaction.remove(commentFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }

        }

    }

    /**
     * Reports whether the lock screen needs credentials. From API 16 it asks KeyguardManager;
     * below that it uses reflection. The screen-on handler leaves the video paused when this is
     * true.
     */
    private boolean checkPasswordToUnLock() {
        boolean keyguardSecure = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardSecure = keyguardManager.isKeyguardSecure();
        } else {
            keyguardSecure = isSecured();
        }
        return keyguardSecure;
    }

    /**
     * Calls isSecure on the platform's internal lock-pattern helper through reflection; any
     * failure yields false.
     */
    private boolean isSecured() {
        boolean isSecured = false;
        String classPath = "com.android.internal.widget.LockPatternUtils";
        try {
            Class<?> cl = Class.forName(classPath);
            Object lockPatternObject = cl.getConstructor(Context.class).newInstance(((FragmentActivity) mContext).getApplicationContext());
            Method method = cl.getMethod("isSecure");
            isSecured = (boolean) method.invoke(lockPatternObject);
        } catch (Exception e) {
        }
        return isSecured;
    }

    /**
     * Moves the child at index 1 to the end once for each child between index 1 and the view.
     * Example: [A, B, C, F, D] with F at index 3 becomes [A, C, F, D, B] and then [A, F, D, B, C],
     * leaving F at index 1 behind the others, while index 0 stays in place.
     */
    private void moveToBack(View view) {
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        int index = viewGroup.indexOfChild(view);
        for (int i = 1; i < index; i++) {
            viewGroup.bringChildToFront(viewGroup.getChildAt(1));
        }
    }

    private int getViewIndex(View view) {
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        return viewGroup.indexOfChild(view);
    }

    /**
     * Full reload triggered by logout. It stops playback, then reloads the followed users or, when
     * logged out, shows the recommendation panel and requests recommendations. Offline it just
     * shows a toast and stops the spinner.
     */
    public void refreshDefault() {
        Ku6Log.e("refreshDefault");
        mSwipeRefreshLayout.setRefreshing(true);
        stopPlaybackImmediately();
        if (!Tools.isConnected(mContext)) {
            ToastUtil.ToastMessageT(mContext, "网络不可用");
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            if (LocalDataManager.getInstance().isLogin()) {
                if (hAdapter != null) {
                    requestHaveWatchedPeople(Tools.getUidorNull());
                }
            } else {
                changeVisiable();
                iv_right.setVisibility(View.GONE);
                pageNo = 0;
                hAdapter.list = null;
                mSwipeRefreshLayout.setRefreshing(false);
                requestFollow();
            }
        }
    }

    /**
     * Autoplay after completion: fetches the finished video's details and takes the first related
     * video. It updates every current* field and the active cell's texts. If an item is active it
     * plays the related video in that slot and points the open detail fragment at the new vid. A
     * failure returns to portrait and shows the completion overlay.
     */
    void requestDetailInfo(final Context mcontext, String requestVid) {
        if (requestVid == null) {
            ToastUtil.ToastMessageT(mContext, "获取视频id错误");
            return;
        }
        String userId = null;
        if (LocalDataManager.getInstance().isLogin()) {
            userId = LocalDataManager.getInstance().getLoginInfo().getUid();
        }

        Call<ResponseDateT<VideoDetailInfoData>> call = NetWorkEngine.kanKanDomain().videoDetailInfo(
                requestVid,
                userId,
                Tools.getPhoneTag(mContext),
                "0",
                LocationUtil.getLatitude(),
                LocationUtil.getLongitude(),
                "android");
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<VideoDetailInfoData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<VideoDetailInfoData>> call, Response<ResponseDateT<VideoDetailInfoData>>
                    response) {
                // No related video means nothing more happens here.
                if (response == null || response.body() == null || response.body().getData() == null || response.body().getData().getRelation_video() == null || response.body().getData().getRelation_video().size() < 1)
                    return;
                RelationVideoEntity mRelationVideoEntity = response.body().getData().getRelation_video().get(0);
                if (mRelationVideoEntity != null) {
                    currentVideoEntity = mRelationVideoEntity;
                    currentPicPath = mRelationVideoEntity.getPicpath();
                    currentTitle = mRelationVideoEntity.getTitle();
                    currentDesc = mRelationVideoEntity.getDesc();
                    currentVid = mRelationVideoEntity.getVid();
                    currentUploadTime = mRelationVideoEntity.getUploadtime();
                    currentCid = mRelationVideoEntity.getCategoryid();
                    currentVideoUserId = mRelationVideoEntity.getUserid();
                    currentVideoUserName = mRelationVideoEntity.getNick();
                    currentVideoNumComment = mRelationVideoEntity.getNum_comment();
                    currentVideoNumLove = mRelationVideoEntity.getNum_love();
                    currentVideoUserIfLove = mRelationVideoEntity.getIflove();
                    currentVideoPath = combineVideoPath(currentVid);
                    if (currentNameTextView != null)
                        currentNameTextView.setText("" + mRelationVideoEntity.getNick());
                    if (currentTalkNumTextView != null)
                        currentTalkNumTextView.setText("" + mRelationVideoEntity.getNum_comment());
                    if (currentGoodTextView != null)
                        currentGoodTextView.setText("" + mRelationVideoEntity.getNum_love());
                    if (currentIsGoodCheckBox != null && mRelationVideoEntity.getIflove() != null) {
                        currentIsGoodCheckBox.setChecked(mRelationVideoEntity.getIflove() == 1);
                    }
                }
                if (mContext != null&&currentNameTextView != null) {
                    currentNameTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PodCastPageActivity.startActivity(mContext, "" + String.valueOf(currentVideoUserId));
                        }
                    });
                }

                if (mContext != null && currentPicPath != null && mVideoCoverMask != null && mVideoLoadingView != null) {
                    Glide.with(getActivity()).load(currentPicPath).into(mVideoCoverMask);
                    mVideoCoverMask.setVisibility(View.VISIBLE);
                    mVideoLoadingView.setVisibility(View.VISIBLE);
                }
                // Plays only while an item slot is active and a play address exists.
                if ((mContext != null
                        && mCurrentActiveVideoItem != -1
                        && mVideoPlayerView != null
                        && currentVid != null
                        && mVideoPlayerManager != null)
                        && !Tools.isEmptyString(currentVideoPath)) {
                    Tools.requestAddWatchHistory(mContext, currentVid);
                    Tools.requestVVData(mContext, currentVid, currentUploadTime, Tools.getUUID(), currentCid);
                    Ku6Log.e("response=playNewVideo=");
                    mVideoPlayerManager.playNewVideo(new CurrentItemMetaData(mCurrentActiveVideoItem, mCurrentPlayArea),
                            mVideoPlayerView,
                            currentVideoPath);
                    rlplaycomplete.setVisibility(View.GONE);
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.setCanShowControllerView(true);
                    }
                }
                if (rl_detail != null && rl_detail.getVisibility() == View.VISIBLE && mVideoPlayDetailFragment != null) {
                    mVideoPlayDetailFragment.mVid = currentVid;
                    mVideoPlayDetailFragment.doBusiness(getActivity());
                }


            }

            @Override
            public void onFailure(Call<ResponseDateT<VideoDetailInfoData>> call, Throwable t) {
                if (mContext != null) {
                    ((FragmentActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (rlplaycomplete != null) rlplaycomplete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Stops playback and closes the detail page, but only while the fragment is shown.
     */
    public void closePlayingVideo() {
        if (!isHide) {
            if (checkMediaPlayerInvalid()) {
                stopPlaybackImmediately();
            }
            if (rl_detail != null && rl_detail.getVisibility() == View.VISIBLE) {
                closeVideoDetailPage();
            }
        }
    }

    /**
     * Messages that must run later on the main thread: showing the detail page, hiding the frame,
     * restoring layout order after close, closing the page after an error, and hiding the
     * controller.
     */
    class MyHandler extends Handler {
        public final static int MSG_SHOW_DETAIL = 1;
        public final static int MSG_SET_INVISIBLE = 2;
        public final static int MSG_MOVE_TO_BACK = 3;
        public final static int MSG_CLOSE_VIDEOPAGE = 4;
        public final static int MSG_HIDE_CONTROLLERVIEW = 5;

        public MyHandler() {
            super();
        }

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Announces the detail page to subscribers through EventBus.
                case MSG_SHOW_DETAIL:
                    super.handleMessage(msg);
                    EventBus.getDefault().post("watch_showDetail");
                    Bundle data = msg.getData();
                    String message = data.getString("color");
                    break;
                case MSG_SET_INVISIBLE:
                    mFragmentLayout.setVisibility(View.GONE);
                    break;
                // Runs 500 ms after closeVideoDetailPage so the slide-out can finish before the
                // layout is reordered and playback stops.
                case MSG_MOVE_TO_BACK:
                    moveToBack(layoutfrag);
                    stopPlaybackImmediately();
                    break;
                case MSG_CLOSE_VIDEOPAGE:
                    if (rl_detail != null && rl_detail.getVisibility() == View.VISIBLE) {
                        closeVideoDetailPage();
                    }
                    break;
                case MSG_HIDE_CONTROLLERVIEW:
                    if (mCurrentVideoControllerView != null) {
                        mCurrentVideoControllerView.hide();
                    }
                    break;
            }

        }
    }

    /**
     * Pauses and resumes the player as the screen turns off, turns on and is unlocked. Each player
     * call runs under the player's monitor.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (action != null) {
                // At screen-on with a secure lock, the lock screen still has to be passed, so
                // playback stays paused. Without a secure lock it resumes at once if the surface
                // is ready, the user did not pause and the page is not stopped.
                if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                    isLockScreen = false;
                    if (checkPasswordToUnLock()) {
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
                                if (checkMediaPlayerInvalid() && mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable() && !isPauseByUser && !isStop) {
                                    mVideoPlayerView.getMediaPlayer().start();
                                }
                            }
                        }

                    }

                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                    // Screen off marks the lock and pauses a playing video.
                    isLockScreen = true;
                    if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null && mVideoPlayerView.getMediaPlayer().isPlaying()) {
                        synchronized (mVideoPlayerView.getMediaPlayer()) {
                            if (checkMediaPlayerInvalid()) {
                                mVideoPlayerView.getMediaPlayer().pause();
                            }
                        }
                    }
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                    // Unlocking resumes playback unless the video had completed, the user paused or
                    // the page is stopped. This covers the secure-lock case that was left paused at
                    // screen-on.
                    isLockScreen = false;
                    if (mVideoPlayerView != null && mVideoPlayerView.getMediaPlayer() != null) {
                        synchronized (mVideoPlayerView.getMediaPlayer()) {
                            if (mVideoPlayerView != null
                                    && mVideoPlayerView.getCurrentState() != null
                                    && mVideoPlayerView.getCurrentState() != MediaPlayerWrapper.State.PLAYBACK_COMPLETED
                                    && mVideoPlayerView.mReadyForPlaybackIndicator.isSurfaceTextureAvailable()
                                    && checkMediaPlayerInvalid() && !isPauseByUser && !isStop) {
                                mVideoPlayerView.getMediaPlayer().start();
                            }
                        }
                    }
                }
            }
        }
    }



}
