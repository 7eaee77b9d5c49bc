/*
 * Runs the broadcaster side of a live room: it configures a KSYStreamer from the push address in
 * the fragment arguments and shows the camera preview. Pushing starts after the streamer reports
 * init done and a three-step countdown finishes. Streamer status callbacks become messages on a
 * main-looper Handler, which drives start, stop and user toasts, and some error codes queue a
 * reconnect loop on a single-thread executor. A background-music panel searches songs page by
 * page, downloads them through DownloadManager and mixes the chosen file into the stream. The
 * static isCameraManagerPause flag and music_PlayingPath are shared across calls, so onResume,
 * onPause, showRank and the music handlers must keep them in step.
 */
package com.norvero.show.ui.presentation.ui.room.publish;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.ksy.recordlib.service.core.KSYStreamer;
import com.ksy.recordlib.service.core.KSYStreamerConfig;
import com.ksy.recordlib.service.hardware.ksyfilter.KSYImageFilter;
import com.ksy.recordlib.service.stats.OnLogEventListener;
import com.ksy.recordlib.service.stats.StreamStatusEventHandler;
import com.ksy.recordlib.service.util.audio.KSYBgmPlayer;
import com.ksy.recordlib.service.util.audio.OnAudioRawDataListener;
import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.AddMusicFmAdapter;
import com.ku6.ku2016.adapter.LiveMusic_SearchResultRvAdapter;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.entity.DataTResultEntity;
import com.ku6.ku2016.entity.MusicInfoEntity;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.widget.DividerItemDecoration;
import com.norvero.show.ui.data.repository.SourceFactory;
import com.norvero.show.ui.domain.LocalDataManager;
import com.norvero.show.ui.presentation.ui.ksy.AspectFrameLayout;
import com.norvero.show.ui.presentation.ui.ksy.DEMOFILTER;
import com.norvero.show.ui.presentation.ui.ksy.DEMOFILTER2;
import com.norvero.show.ui.presentation.ui.ksy.GroupFilterDemo;
import com.norvero.show.ui.presentation.ui.main.currency.CurrencyActivity;
import com.norvero.show.ui.presentation.ui.room.RoomActivity;
import com.norvero.show.ui.presentation.ui.room.RoomFragment;
import com.norvero.show.ui.util.L;
import com.norvero.show.ui.util.TimingLogger;
import com.umeng.analytics.MobclickAgent;

import downloadlibrary.DownloadManager;
import downloadlibrary.entities.DownloadEntry;
import downloadlibrary.notify.DataWatcher;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Overrides RoomFragment hooks for room type, layout, room id and heartbeat, and implements
 * PublishFragmentUiInterface so that initLivePTicket can receive the ticket value for display.
 */
public class PublishFragment extends RoomFragment implements PublishFragmentUiInterface {
    private static final String TAG = "publish";
    private String mUrl;
    /**
     * Becomes true only when the countdown ends and MSG_START_STREAMING has been queued; the start
     * branch of mHandler and prepareExit both read it to decide whether to notify the presenter.
     */
    private boolean isStart = false;
    /**
     * Guard for startStreaming: it starts at 1, the first call raises it to 2 and nothing lowers
     * it, so only the first call starts the countdown.
     */
    private int Countdown = 1;
    /**
     * Static, so every instance of this fragment shares it. While it is true, onPause and onResume
     * pause and resume the streamer; showRank clears it before opening another screen.
     */
    public static boolean isCameraManagerPause = true;
    private static final String ARG_PUSH_ADDRESS = "addr";
    /***歌曲播放地址***/
    public static String music_PlayingPath="";
    TextView cancel;
    EditText edtSearch;
    ImageView iv_cancel_content;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    RecyclerView rlSearchResult;
    /**
     * These two views are static so the static close method can reach them; initAddMusicViews
     * assigns them, so it must run before close is called.
     */
    static RelativeLayout rl_addmusic;
    static Button btn_closemusic;
    private PopupWindow popupWindowCamera;
    private ImageButton room_imgbtn_addmusic;
    private ImageButton room_imgbtn_orientation;

    private Subscription countdownSubscription;
    private TextView tvPublishCountDown;
    private PublishFragmentPresenter presenter;
    public String user_id = null;
    public String user_token = null;
    private boolean canReverseCamera = true;
    /**
     * A single shared Runnable, so changeCamera can remove a pending switch before it posts
     * another one.
     */
    private Switcher mSwitcher = new Switcher();
    private boolean mIsTorchOn = false;
    protected boolean mIsReady = false;
    /**
     * Starts true to match setIsSlightBeauty(mBeautiful) in the streamer config; the beauty popup
     * item reads it and then flips it on each tap.
     */
    private boolean mBeautiful = true;
    private DownloadManager mDownloadManager;
    private KSYBgmPlayer mKsyBgmPlayer;
    private int PAGER_JSON;
    private AddMusicFmAdapter mRvLinearAdapter;

    /**
     * 监听下载状态变化
     */
    private DataWatcher watcher = new DataWatcher() {
        // Registered in onResume and removed in onDestroyView. Every update redraws the search
        // list so each row shows its entry's current state, and a completed entry triggers
        // requestUpload with that entry's id.
        @Override
        public void notifyUpdate(DownloadEntry data) {
            Ku6Log.e("2222222");
            mMyMusic_SearchResultRvAdapter.notifyDataSetChanged();
            if (data.status == DownloadEntry.DownloadStatus.complete) {
                // 当文件下载完成时,向云端请求上传操作
                requestUpload(data.getId());
            }
        }
    };
    private LiveMusic_SearchResultRvAdapter mMyMusic_SearchResultRvAdapter;


    //同步到云端,告知已经完成了下载
    public static void requestUpload(final String id) {
        // Fire-and-forget request: the callback runs asynchronously, a failure is dropped, and a
        // response with a body is only logged, so callers get no result back.
        NetWorkEngine.toGet_NEWdomain()
                .getMusicPost(id)
                .enqueue(new Callback<DataTResultEntity<String>>() {
                    @Override
                    public void onResponse(Call<DataTResultEntity<String>> call, Response<DataTResultEntity<String>> response) {
                        if (response.body() != null) {
                            Ku6Log.e("上传成功" + id);
                        }
                    }
                    @Override
                    public void onFailure(Call<DataTResultEntity<String>> call, Throwable t) {
                    }
                });
    }

    /**
     * Pair this with createArgs: the bundle built there carries the push address under
     * ARG_PUSH_ADDRESS, which initViews reads directly, since parseArguments leaves the bundle
     * alone.
     */
    public static PublishFragment newInstance(@NonNull Bundle bundle) {
        PublishFragment fragment = new PublishFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the push address as given; initViews passes it unparsed to the streamer config as the
     * push URL and keeps it in mUrl for reconnects.
     */
    public static Bundle createArgs(@NonNull String pushAddress) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PUSH_ADDRESS, pushAddress);
        return bundle;
    }

    @Override
    protected int getRoomType() {
        return RoomActivity.TYPE_PUBLISH;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_room_publish;
    }

    @Override
    protected String getWsRoomId() {
        // Takes the room id from the stored login info rather than from the fragment arguments.
        return LocalDataManager.getInstance().getLoginInfo().getCurrentRoomNum();
    }

    /**
     * Builds the screen in a fixed order: presenter and avatar, operation bars, rank click,
     * streamer config and listeners, then the music panel. The music panel comes last because
     * initAddMusicViews hands mStreamer to the BGM setup and to AddMusicFmAdapter, so the streamer
     * must already exist.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mContext = getActivity();
        timingLogger.reset("timing", "PublishFragment.initViews");
        presenter = new PublishFragmentPresenter(this);
        SimpleDraweeView draweeAnchor = $(view, R.id.img_user_avatar);
        String myAvatar = LocalDataManager.getInstance().getLoginInfo().getAvatar();
        if (!TextUtils.isEmpty(myAvatar)) {
            draweeAnchor.setImageURI(SourceFactory.wrapPathToUri(myAvatar));
        }
        // The online count starts at zero on a fresh broadcast screen.
        tvOnlineCount.setText(String.valueOf(0));
        user_id = LocalDataManager.getInstance().getLoginInfo().getUserId();
        user_token = LocalDataManager.getInstance().getLoginInfo().getToken();
        // Requests the ticket balance for this user; initLivePTicket, the interface method on this
        // fragment, is what writes such a value into tvGold.
        presenter.initLivePTicket(user_id);

        tvPublishCountDown = $(view, R.id.room_live_publish_tv_countdown);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.height = getSurfaceViewHeight();
        timingLogger.addSplit("init presenter, drawee & SurfaceView");
        initOperationBars(view);
        timingLogger.addSplit("initOperationBars");
        timingLogger.addSplit("initPreview");
        timingLogger.dumpToLog();
        if (mRankLay != null) {
            // throttleFirst passes the first click and drops the others within the next 50 ms, so
            // a quick double tap opens the rank screen once.
            RxView.clicks(mRankLay)
                    .throttleFirst(50, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            showRank();
                        }
                    });
        }
        AspectFrameLayout afl = $(view, R.id.cameraPreview_afl);
        GLSurfaceView glSurfaceView = $(view, R.id.cameraPreview_surfaceView);
        // config
        KSYStreamerConfig.Builder builder = new KSYStreamerConfig.Builder();
        // 设置推流url
        String streamJsonStrFromServer = getArguments().getString(ARG_PUSH_ADDRESS);
        // Kept in mUrl because the error listener passes it to updateUrl before each reconnect
        // attempt.
        mUrl = streamJsonStrFromServer;
        // The bitrate settings below derive from videoBitrate: with 800 the max is 800, the min
        // 800*2/8 = 200 and the initial 800*5/8 = 500, all in the same unit as videoBitrate.
        builder.setmUrl(mUrl);
        // 设置初始化的视频帧率
        builder.setFrameRate(frameRate);
        // 设置最大视频码率
        builder.setMaxAverageVideoBitrate(videoBitrate);
        // 设置最小视频码率
        builder.setMinAverageVideoBitrate(videoBitrate * 2 / 8);
        // 设置初始化的视频码率
        builder.setInitAverageVideoBitrate(videoBitrate * 5 / 8);
        // 设置音频码率
        builder.setAudioBitrate(audioBitrate);
        // 设置视频分辨率
        builder.setVideoResolution(videoResolution);
        // 设置编码方式
        builder.setEncodeMethod(encode_method);
        // 设置音频采样率
        builder.setSampleAudioRateInHz(44100);
        // 设置是否开启统计信息的模块
        builder.setEnableStreamStatModule(true);
        // 设置初始采集方向 横竖屏
        Ku6Log.e("横竖屏=="+Constant.isPublishLand);
        // The initial capture orientation comes from the global Constant.isPublishLand, the same
        // flag onResume checks before requesting landscape.
        builder.setDefaultLandscape(Constant.isPublishLand);
        // 设置前置摄像头是否镜像
        builder.setFrontCameraMirror(isFrontCameraMirror);
        // 设置是否手动聚焦
        builder.setManualFocus(focus_manual);
        // 设置美颜
        builder.setIsSlightBeauty(mBeautiful);
        // Shows a toast for a missing audio or camera permission; setup continues below whichever
        // way it returns.
        checkPermission();
        // The streamer gets the built config first, then the GLSurfaceView for preview, then its
        // status, log and audio listeners.
        mStreamer = new KSYStreamer(getActivity());
        // 设置StreamerConfig
        mStreamer.setConfig(builder.build());
        mStreamer.setDisplayPreview(glSurfaceView);
        //stream status changed listener
        StreamStatusEventHandler.getInstance().addOnStatusErrorListener(mOnStatusErrorListener);
        // StreamStatusEventHandler is a singleton, so both listeners stay registered beyond this
        // fragment until onDestroyView removes them.
        StreamStatusEventHandler.getInstance().addOnStatusInfoListener(mOnStatusInfoListener);
        // 设置log事件回调
        mStreamer.setOnLogListener(mOnLogListener);
        mStreamer.setOnAudioRawDataListener(mOnAudioRawDataListener);
        mStreamer.enableDebugLog(true);
        // Applies the same filter value that the beauty popup uses with the software encoder while
        // mBeautiful is true.
        mStreamer.setBeautyFilter(19);
        String water = null;
        try {
            // waterPath strips the asset prefix from this URI; if it threw, water would stay null
            // and null would go to showWaterMarkLogo.
            water = waterPath("file:///android_asset/ku6shuiyin.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Ku6Log.e("water==" + water);
        mStreamer.showWaterMarkLogo(water, 0.82f, 0.09f, 0.1f, 0.045f, 0.8f);
        // Taps anywhere on the preview frame go to onRootClickAction, with no throttling.
        RxView.clicks(afl).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onRootClickAction();
            }
        });
        initAddMusicViews(view);
    }
    /**
     * Wires the background-music panel: the BGM player is attached to the streamer, then the
     * panel's buttons, tabbed pages, search list with paging, row clicks and the search box
     * listener are set up. It reads mStreamer, so it runs at the end of initViews.
     */
    private void initAddMusicViews(View view) {
        mDownloadManager = DownloadManager.getInstance(mContext);
        mKsyBgmPlayer=KSYBgmPlayer.getInstance();
        mKsyBgmPlayer.setOnBgmPlayerListener(mBgmListener);
        mKsyBgmPlayer.setVolume(bgmVolume);
        mKsyBgmPlayer.setMute(false);
        mStreamer.setHeadsetPlugged(true);

        mStreamer.setBgmPlayer(mKsyBgmPlayer);
        rl_addmusic=(RelativeLayout)$(view, R.id.rl_addmusic);
        edtSearch=(EditText)$(view, R.id.edt_search);
        iv_cancel_content=(ImageView)$(view, R.id.iv_cancel_content);
        mTabLayout=(TabLayout)$(view, R.id.fragment_partition_tab_layout);
        mViewPager=(ViewPager)$(view, R.id.fragment_partition_viewpager);
        rlSearchResult=(RecyclerView)$(view, R.id.rv_searchresult);
        btn_closemusic=(Button)$(view, R.id.btn_closemusic);
        cancel=(TextView)$(view, R.id.cancel);
        // The filter drops clicks while the panel is not visible, so the subscriber only ever
        // hides a visible panel.
        RxView.clicks(cancel).throttleFirst(50,TimeUnit.MILLISECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return rl_addmusic.getVisibility()==View.VISIBLE ? true:false;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                rl_addmusic.setVisibility(View.GONE);
            }
        });
        // Clearing the text fires afterTextChanged, which resets SearchString and the page number
        // and hides the result list.
        RxView.clicks(iv_cancel_content).throttleFirst(50,TimeUnit.MILLISECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return true;
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                edtSearch.setText("");
            }
        });
        // The filter checks music_PlayingPath: with the empty string nothing is mixed, so the
        // button just hides and the click stops there; otherwise the subscriber stops the mix,
        // clears the path and updates the adapter.
        RxView.clicks(btn_closemusic).throttleFirst(50,TimeUnit.MILLISECONDS).filter(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                if (music_PlayingPath.equals("")) {
                    btn_closemusic.setVisibility(View.GONE);
                    return false;
                } else {
                    return true;
                }
            }
        }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                btn_closemusic.setVisibility(View.GONE);
                mStreamer.stopMixMusic();
                music_PlayingPath="";
                mMyMusic_SearchResultRvAdapter.setPlayingPath(music_PlayingPath);
            }
        });
        // AddMusicFmAdapter receives mStreamer, so this line must come after the streamer is
        // created in initViews.
        mRvLinearAdapter = new AddMusicFmAdapter(getChildFragmentManager(),mStreamer);
        mViewPager.setAdapter(mRvLinearAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);

        mMyMusic_SearchResultRvAdapter = new LiveMusic_SearchResultRvAdapter(mContext);
        rlSearchResult.setAdapter(mMyMusic_SearchResultRvAdapter);
        rlSearchResult.addItemDecoration(new DividerItemDecoration(mContext,
                1));
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlSearchResult.setLayoutManager(mLinearLayoutManager);
        // Paging: onScrolled records the last visible position, and when scrolling stops with that
        // position on the last row, the page number goes up by one and SearchString is requested
        // again. Example: with 20 rows loaded, lastVisibleItem 19 plus 1 equals the count 20, so
        // page 1 is fetched.
        rlSearchResult.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Ku6Log.e("mRvLinearAdapter.getItemCount()==" + mMyMusic_SearchResultRvAdapter.getItemCount());
                // 滑动到底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mMyMusic_SearchResultRvAdapter.getItemCount()) {
                    ++searchPageNo;
                    requestSearchMusic(SearchString);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // Rows report their kind in partitionType: "download" rows carry a DownloadEntry the
        // manager already tracks, "newdownload" rows carry a MusicInfoEntity from the search
        // results.
        mMyMusic_SearchResultRvAdapter.setOnClickListener(new UploadOnClickListener() {
            //如果是下载按钮,那么必然是本地数据
            @Override
            public void onClick(final View view, String partitionType, Object dataEntity) {
                Ku6Log.e("onClick");
                if (partitionType.equals("download")) {
                    DownloadEntry entry = (DownloadEntry) dataEntity;
                    if (entry != null) {
                        // An unfinished entry acts as a toggle: downloading or waiting pauses it,
                        // paused resumes it, and any other state, such as an error, clears
                        // errorReason and resumes it.
                        if (entry.status != DownloadEntry.DownloadStatus.complete) {
                            Ku6Log.e("onclik1111");
                            Ku6Log.e("entry.errorReason=11=" + entry.errorReason + "url=" + entry.url);
                            if (entry.status == DownloadEntry.DownloadStatus.downloading
                                    || entry.status == DownloadEntry.DownloadStatus.waiting) {
                                Ku6Log.e("onclik222");
                                mDownloadManager.pause(entry);
                            } else if (entry.status == DownloadEntry.DownloadStatus.pause) {
                                Ku6Log.e("onclik333");
                                mDownloadManager.resume(entry);
                            } else {
                                // Each error branch clears errorReason and resumes; the
                                // ENETUNREACH branch only adds a no-network toast when the device
                                // is offline, and resumes either way.
                                if (entry.errorReason.toString().contains("TIMEDOUT")) {
                                    Ku6Log.e("onclik444");
                                    entry.errorReason = "";
                                    mDownloadManager.resume(entry);
                                } else if (entry.errorReason.contains("server error 400")) {
                                    Ku6Log.e("onclik555");
                                    entry.errorReason = "";
                                    mDownloadManager.resume(entry);
                                } else if (entry.errorReason.contains("ENETUNREACH")){
                                    if (!Tools.isConnected(mContext)) {
                                        Ku6Log.e("onclik555");
                                        ToastUtil.ToastMessage(mContext, "当前无网络");
                                    }
                                    entry.errorReason = "";
                                    mDownloadManager.resume(entry);
                                } else {
                                    Ku6Log.e("onclikresume");
                                    entry.errorReason = "";
                                    mDownloadManager.resume(entry);
                                }
                            }
                        } else {
                            Ku6Log.e("onclikplay");
                            Ku6Log.e("onclik_path==" + entry.getFilePath());
                            // A completed entry plays its file. A different path stops the current
                            // mix first; the same path calls playMusicNow again without that stop.
                            if (!Tools.isEmptyString(entry.getFilePath())) {
                                if(!music_PlayingPath.equals(entry.getFilePath())){
                                    mStreamer.stopMixMusic();
                                    playMusicNow(entry.getFilePath());
                                }else{
                                    playMusicNow(entry.getFilePath());
                                }
                            }
                        }
                    }
                } else if (partitionType.equals("newdownload")){
                    MusicInfoEntity infoEntity = (MusicInfoEntity) dataEntity;
                    Ku6Log.e("onclikStart");
                    DownloadEntry entry = null;
                    //如果存在
                    // An id the manager already knows reuses that stored entry, so it keeps its
                    // progress. A new id gets a fresh entry from the search result.
                    if (mDownloadManager.containsDownloadEntry(infoEntity.getId())) {
                        entry = mDownloadManager.queryDownloadEntry(infoEntity.getId());
                    } else {
                        entry = infoEntity.getDownloadEntry();
                    }
                    // Queued entries report progress to watcher, which refreshes the list and
                    // calls requestUpload once the download completes.
                    mDownloadManager.add(entry);
                }
            }
            @Override
            public void onItemLongClick(View view, int postion, Object dataEntity) {
                Ku6Log.e("onItemLongClick");
            }
            @Override
            public void onItemSubViewClick(View view, int postion) {

            }
            @Override
            public void onItemClick(View view, int postion) {
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //清空结果
                mMyMusic_SearchResultRvAdapter.addSubDataInfo(null);
                // A non-empty keyword replaces SearchString and restarts at page 0; the paging
                // listener reuses SearchString for later pages.
                if (!Tools.isNullOrEmpty((s.toString()))) {
                    SearchString = s.toString();
                    searchPageNo = 0;
                    requestSearchMusic(s.toString());
                } else {
                    SearchString = "";
                    searchPageNo = 0;
                    mMyMusic_SearchResultRvAdapter.addSubDataInfo(null);
                    rlSearchResult.setVisibility(View.GONE);
                }
            }
        });
    }

    /***歌曲立即播放***/
    private void playMusicNow(String filePath) {
        // A null path does nothing. After the mix starts, the path is recorded for the adapter and
        // for btn_closemusic's filter, the panel closes and the stop button appears.
        if (filePath != null) {
            Ku6Log.e("music_play");
            mStreamer.startMixMusic(filePath,true);

            music_PlayingPath=filePath;
            mMyMusic_SearchResultRvAdapter.setPlayingPath(music_PlayingPath);
            rl_addmusic.setVisibility(View.GONE);
            btn_closemusic.setVisibility(View.VISIBLE);
            Ku6Log.e("music_play1");
        }
    }

    /***关闭当前播放歌曲***/
    public static void close(String filePath){
        // Only records the given path and switches the panel and stop button; it makes no streamer
        // call.
        Ku6Log.e("music_close");
        music_PlayingPath = filePath;
        rl_addmusic.setVisibility(View.GONE);
        btn_closemusic.setVisibility(View.VISIBLE);
    }

    /**
     * Search paging state: lastVisibleItem comes from the scroll listener, searchPageNo starts at
     * 0 for each new keyword, and SearchString is the keyword reused for later pages.
     */
    private int lastVisibleItem = 0;
    private int searchPageNo = 0;
    private String SearchString = "";

    private void requestSearchMusic(String keyWord) {
        // The page number and a page size of 20 are sent as strings. A response without a body
        // changes nothing; a network failure shows the not-found toast and hides the list.
        NetWorkEngine.toGet_NEWdomain()
                .getMusicSearchResult(keyWord,
                        "" + searchPageNo,
                        "20")
                .enqueue(new Callback<DataTResultEntity<List<MusicInfoEntity>>>() {
                    @Override
                    public void onResponse(Call<DataTResultEntity<List<MusicInfoEntity>>> call, Response<DataTResultEntity<List<MusicInfoEntity>>> response) {
                        Ku6Log.e("response.raw=" + response.raw());
                        if (response.body() != null) {
                            updateSearchResult(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<DataTResultEntity<List<MusicInfoEntity>>> call, Throwable t) {
                        ToastUtil.ToastMessage(mContext, "找不到相关歌曲");
                        rlSearchResult.setVisibility(View.GONE);
                    }
                });
    }

    private void updateSearchResult(DataTResultEntity<List<MusicInfoEntity>> body) {
        // Only a result of "ok" with at least one item shows the list and passes the items to the
        // adapter; any other answer shows the not-found toast and leaves the list as it was.
        if (!body.getResult().equals("ok")) {
            ToastUtil.ToastMessage(mContext, "找不到相关歌曲");
        } else {
            if (body.getData().size() <= 0) {
                ToastUtil.ToastMessage(mContext, "找不到相关歌曲");
            } else {
                rlSearchResult.setVisibility(View.VISIBLE);
                Ku6Log.e("加载数据");
                mMyMusic_SearchResultRvAdapter.addSubDataInfo(body.getData());
            }
        }
    }

    /**
     * Checks audio before camera and returns false at the first missing one, so when both are
     * missing only the audio toast appears. An exception while checking is printed and the method
     * returns true.
     */
    private boolean checkPermission() {
        boolean res = false;
        try {
            int pRecordAudio = PermissionChecker.checkCallingOrSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
            int pCamera = PermissionChecker.checkCallingOrSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (pRecordAudio != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "do not have AudioRecord permission, please check");
                Toast.makeText(getActivity(), "do not have AudioRecord permission, please check", Toast.LENGTH_LONG).show();
                return res;
            }
            if (pCamera != PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "do not have CAMERA permission, please check");
                Toast.makeText(getActivity(), "do not have CAMERA permission, please check", Toast.LENGTH_LONG).show();
                return res;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Does nothing when there is no login info, leaving the pause flag unchanged.
     */
    private void showRank() {
        if (LocalDataManager.getInstance().getLoginInfo() != null) {
            // Clearing this flag stops onPause and onResume from pausing and reopening the
            // streamer while CurrencyActivity covers this screen. onResume and onDestroyView set
            // it back to true.
            isCameraManagerPause = false;
            startActivity(CurrencyActivity.createIntent(getActivity(), LocalDataManager.getInstance().getLoginInfo().getUserId(), "0"));
        }
    }

    /**
     * mDownloadManager, mStreamer and executorService are used unguarded here, so this relies on
     * initViews having run for this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases in a fixed order: the download observer, the stream status listeners, the
        // countdown, the BGM player, then the streamer. shutdownNow comes after, and it interrupts
        // a running reconnect loop.
        mDownloadManager.removeObserver(watcher);
        StreamStatusEventHandler.getInstance().removeOnStatusErrorListener(mOnStatusErrorListener);
        StreamStatusEventHandler.getInstance().removeOnStatusInfoListener(mOnStatusInfoListener);
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        if (mKsyBgmPlayer != null) {
            mKsyBgmPlayer.release();
            mKsyBgmPlayer = null;
        }
        mStreamer.onDestroy();
        executorService.shutdownNow();
        isCameraManagerPause = true;
    }

    /**
     * Hooks up the add-music, orientation and camera-menu buttons, each behind a 50 ms
     * throttleFirst.
     */
    private void initOperationBars(@NonNull View view) {
        ImageButton imgbtnCamera = $(view, R.id.room_imgbtn_flash);
        room_imgbtn_orientation = $(view, R.id.room_imgbtn_orientation);
        room_imgbtn_addmusic = $(view, R.id.room_imgbtn_addmusic);

        RxView.clicks(room_imgbtn_addmusic)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showAddMusicPage();
                    }
                });
        RxView.clicks(room_imgbtn_orientation)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Requests the opposite of the current orientation and records the new
                        // choice in landscape.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            landscape = false;
                        } else {
                            landscape = true;
                            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                });
        RxView.clicks(imgbtnCamera)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The popup and its click subscriptions are built on the first tap only;
                        // later taps reuse them and just show the window when it is hidden, so
                        // listeners are not added twice.
                        if (popupWindowCamera == null) {
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_room_camera, null);
                            RxView.clicks($(view, R.id.popup_menu_flash))
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(Schedulers.io())
                                    .subscribe(new Action1<Void>() {
                                        @Override
                                        public void call(Void aVoid) {
                                            // observeOn(Schedulers.io()) moves this toggle off the
                                            // main thread before the streamer call.
                                            if (!mIsTorchOn) {
                                                mStreamer.toggleTorch(true);
                                            } else {
                                                mStreamer.toggleTorch(false);
                                            }
                                            // mIsTorchOn flips after each call and starts false, so
                                            // taps alternate between toggleTorch(true) and
                                            // toggleTorch(false).
                                            mIsTorchOn = !mIsTorchOn;
                                        }
                                    });
                            RxView.clicks($(view, R.id.popup_menu_beautiful))
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(Schedulers.io())
                                    .subscribe(new Action1<Void>() {
                                        @Override
                                        public void call(Void aVoid) {
                                            // mBeautiful starts true, so with the software encoder
                                            // the first tap applies filter value 19 again and
                                            // flips the flag, the second tap applies 0, and later
                                            // taps alternate.
                                            if (mBeautiful) {
                                                // 美颜
                                                if (encode_method == KSYStreamerConfig.ENCODE_METHOD.SOFTWARE) {
                                                    mStreamer.setBeautyFilter(19);
                                                } else {
                                                    //选择需要切换到的目标滤镜
                                                    showChooseFilter();
                                                }
                                                Log.i("mrl", "管");
                                            } else {
                                                Log.i("mrl", "开~");
                                                //取消美颜
                                                if (encode_method == KSYStreamerConfig.ENCODE_METHOD.SOFTWARE) {
                                                    mStreamer.setBeautyFilter(0);
                                                } else {
                                                    mStreamer.setBeautyFilter(new KSYImageFilter());
                                                }
                                            }
                                            mBeautiful = !mBeautiful;
                                        }
                                    });
                            RxView.clicks($(view, R.id.popup_menu_reverse_camera))
                                    .subscribe(new Action1<Void>() {
                                        @Override
                                        public void call(Void aVoid) {
                                            // Only switches while canReverseCamera is true; the
                                            // IOException branch logs a failed switch, and the
                                            // error Action1 logs failures of the click stream
                                            // itself.
                                            if (canReverseCamera) {
                                                try {
                                                    changeCamera();
                                                } catch (IOException e) {
                                                    L.e(LOG_TAG, "Unable to reverse camera", e);
                                                }
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            L.e(LOG_TAG, "Reverse camera error!", throwable);
                                        }
                                    });

                            // The last argument makes the popup focusable, so it takes key and
                            // touch focus while shown.
                            popupWindowCamera = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                        }
                        if (!popupWindowCamera.isShowing()) {
                            showPopupWindowAboveButton(popupWindowCamera, imgbtnCamera);
                        }
                    }
                });
    }

    private void showAddMusicPage(){
        rl_addmusic.setVisibility(View.VISIBLE);
    }

    private void hideAddMusicPage(){
        rl_addmusic.setVisibility(View.GONE);
    }

    /**
     * No item is checked at first (-1) and the dialog cannot be cancelled, so it closes only when
     * an item is picked. The first four items map to filter values which + 16: index 0 gives 16
     * and index 3 gives 19.
     */
    private void showChooseFilter() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("请选择美颜滤镜")
                .setSingleChoiceItems(
                        new String[]{"BEAUTY_SOFT", "SKIN_WHITEN", "BEAUTY_ILLUSION", "DENOISE", "DEMOFILTER", "SPLIT_E/P_FILTER", "GROUP_FILTER"}
                        , -1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                //此列表项被选择的时候触发
                                if (which < 4) {
                                    mStreamer.setBeautyFilter(which + 16);
                                } else if (which == 4) {
                                } else if (which == 5) {
                                    //设置E/P分开的滤镜， 1表示在编码时增加此滤镜，0表示在预览时增加此滤镜。
                                    mStreamer.setBeautyFilter(new DEMOFILTER(), 1);
                                    mStreamer.setBeautyFilter(new DEMOFILTER2(), 0);
                                } else if (which == 6) {
                                    //设置滤镜组
                                    mStreamer.setBeautyFilter(new GroupFilterDemo());
                                }
                                dialog.dismiss();
                            }
                        }
                ).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Debounces switching: any pending switch is removed before a new one is posted 100 ms later.
     * Two taps 50 ms apart give a single switch, 100 ms after the second tap.
     */
    private void changeCamera() throws IOException {
        mHandler.removeCallbacks(mSwitcher);
        mHandler.postDelayed(mSwitcher, 100);
    }
    /**
     * The filter reads isStart when the single item is emitted, so if streaming never started,
     * nothing is stopped or reported. Otherwise, on an io thread, the presenter stops the live
     * session and its status, then the streamer pauses and stops. The splits logged afterwards run
     * at once on the caller thread and do not wait for that work.
     */
    public void prepareExit() {
        timingLogger.reset("timing", "PublishFragment.onDestroyView");
        Observable.just(isStart).filter(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                return isStart;
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                final TimingLogger timingLogger = new TimingLogger("timing", "SmartPublisherClose");
                //关闭时,通知服务器
                presenter.stopLive();
                presenter.stopLiveStatus();
                mStreamer.onPause();
                mStreamer.stopStream();
                timingLogger.addSplit("StopPublish");
                timingLogger.dumpToLog();
            }
        });
        timingLogger.addSplit("stop native publish");
        timingLogger.addSplit("release camera");
        timingLogger.dumpToLog();
    }
    @Override
    protected boolean shouldSendHeartRequest() {
        return false;
    }
    /**
     * Re-registers the download watcher and resumes BGM on every resume. The streamer resumes only
     * while isCameraManagerPause is true, and the flag is then reset; a failure opening the device
     * shows a short toast instead of propagating.
     */
    @Override
    public void onResume() {
        super.onResume();
        L.i(LOG_TAG, "tid:" + Thread.currentThread().getId());
        mDownloadManager.addObserver(watcher);
        if(mKsyBgmPlayer!=null){
            mKsyBgmPlayer.resume();
        }

        // With landscape publishing configured, a portrait screen requests landscape; in landscape
        // only the field changes.
        if (isCameraManagerPause && Constant.isPublishLand) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscape = false;
            } else {
                landscape = true;
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        //activity可见时,首先初始化播放器
        if (isCameraManagerPause) {
            try {
                mStreamer.onResume();
            } catch (Exception e) {
                toastShort("Device open error!");
            }
        }
        isCameraManagerPause = true;
        // The reconnect loop reads this volatile flag from the executor thread and makes no
        // startStream attempt while it is false.
        mAcitivityResumed = true;
        MobclickAgent.onPageStart("PublishFragment");
    }
    /**
     * Background music always pauses; the streamer pauses only while isCameraManagerPause is true,
     * and clearing mAcitivityResumed holds off reconnect attempts until the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mKsyBgmPlayer != null) {
            mKsyBgmPlayer.pause();
        }
        if (isCameraManagerPause) {
            mStreamer.onPause();
        }
        mAcitivityResumed  = false;
        MobclickAgent.onPageEnd("PublishFragment");
    }
    // 启动直播
    protected void startStreaming() {
        // Drops pending handler messages and posted camera switches before the countdown starts.
        mHandler.removeCallbacksAndMessages(null);
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.create_room_count_down);
        if (Countdown == 1) {
            ++Countdown;
            // interval(500, 1000) ticks at 0.5 s, 1.5 s, 2.5 s and 3.5 s with sequence 0 to 3.
            // Ticks 0 to 2 show 3, 2 and 1 with the animation; tick 3 stops the timer, hides the
            // text and queues MSG_START_STREAMING.
            countdownSubscription = Observable.interval(500, 1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long sequence) {
                            if (sequence <= 2) {
                                tvPublishCountDown.setText(String.valueOf(3 - sequence));
                                tvPublishCountDown.clearAnimation();
                                tvPublishCountDown.startAnimation(animation);
                            } else {
                                countdownSubscription.unsubscribe();
                                countdownSubscription = null;
                                tvPublishCountDown.setVisibility(View.INVISIBLE);
                                // 向云端发起推流请求
                                mHandler.sendEmptyMessage(MSG_START_STREAMING);
                                // Setting isStart after queuing is still in time: this callback
                                // runs on the main thread and mHandler uses the main looper, so
                                // the message is handled only after this assignment.
                                isStart = true;
                            }
                        }
                    });
        }
    }

    // 停止直播
    protected void stopStreaming() {
        // Drops queued messages, including a pending start. After 50 ms the handler reports the
        // drop, tells the presenter, stops the stream and finishes the host, which must be a
        // RoomActivity for the cast to succeed.
        mHandler.removeCallbacksAndMessages(null);
        //延迟50ms,做最后的清理工作
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_STOP_STREAMING), 50);
    }
    @Override
    public void initLivePTicket(String Pticket) {
        tvGold.setText(Pticket);
    }
    /**
     * Camera.getNumberOfCameras exists from API 9 (GINGERBREAD), so older devices report false
     * without querying. Otherwise the loop returns true at the first camera whose facing matches.
     */
    private static boolean checkCameraFacing(final int facing) {
        boolean res = false;
        if (getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
            final int cameraCount = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < cameraCount; i++) {
                Camera.getCameraInfo(i, info);
                if (facing == info.facing) {
                    res = true;
                    break;
                }
            }
        }
        return res;
    }

    public static boolean hasBackFacingCamera() {
        // 0 and 1 equal the platform's Camera.CameraInfo.CAMERA_FACING_BACK and
        // CAMERA_FACING_FRONT values.
        final int CAMERA_FACING_BACK = 0;
        return checkCameraFacing(CAMERA_FACING_BACK);
    }

    public static boolean hasFrontFacingCamera() {
        final int CAMERA_FACING_FRONT = 1;
        return checkCameraFacing(CAMERA_FACING_FRONT);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String waterPath(String urlString) throws IOException {
        URI ui = URI.create(urlString);
        String path = "";
        if (ui.getScheme().equals("file")) {
            if (ui.getPath().startsWith("/android_asset/")) {
                path = ui.getPath().replace("/android_asset/", "");
            }
        }
        return path;
    }
    /**
     * Posted through mHandler, so the camera switch runs on the main looper.
     */
    private class Switcher implements Runnable {
        @Override
        public void run() {
            mStreamer.switchCamera();
        }
    }
    /**************稳定上推***********************/

    protected static final int MSG_START_STREAMING = 2;
    /**
     * Command codes for mHandler. handleMessage checks them before the status-code switch, so they
     * must not equal any code the status listeners forward, which here are 0, 1000, 3001, 5001,
     * 5002 and negative values.
     */
    protected static final int MSG_STOP_STREAMING = 1;
    /**
     * Uses the main looper, so the toasts, view changes and streamer calls triggered by status
     * listeners run on the UI thread, whatever thread the listener fired on.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START_STREAMING) {
                // isStart is true when the message comes from the countdown; startStream is called
                // in either case.
                if (isStart) {
                    // 向会控推流地址
                    presenter.startLive();
                    presenter.startLiveStatus();
                }
                //开始直播
                mStreamer.startStream();
            } else if (msg.what == MSG_STOP_STREAMING) {
                toastShort("网络异常,已掉线");
                presenter.stopLive();
                presenter.stopLiveStatus();
                mStreamer.stopStream();
                ((RoomActivity)getActivity()).finishRoomActivity();
            } else {
                if (msg == null || msg.obj == null) {
                    return;
                }
                String content = msg.obj.toString();
                switch (msg.what) {
                    // 推流错误码及推流成功不提示
                    case -2004:
                    case -2003:
                    case -2002:
                    case -2001:
                    case -1011:
                    case -1010:
                    case -1009:
                    case -1008:
                    case -1007:
                    case -1006:
                    case -1004:
                    case -1003:
                    case 0:
                        break;
                    // 初始化完成
                    case 1000:
                        // Init done from the info listener starts the countdown; the Countdown
                        // guard in startStreaming keeps a repeated init message from starting it
                        // twice.
                        Toast.makeText(getActivity(), "初始化完成", Toast.LENGTH_SHORT).show();
                        checkPermission();
                        // 向云端发送推流请求
                        startStreaming();
                        break;
                    // Codes not listed, such as 3001, 5001 and 5002 from the info listener, show
                    // their text as a toast.
                    default:
                        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    };
    /**
     * 推流参数设置
     */
    private int frameRate = 30;
    /**
     * These fields are declared below initViews, which reads them; field initializers run when the
     * instance is built, before any lifecycle call.
     */
    private int videoBitrate = 800;
    private int audioBitrate = 32;
    private int videoResolution = 3;
    /**
     * Fixed at SOFTWARE, which decides the branch the beauty toggle takes.
     */
    private KSYStreamerConfig.ENCODE_METHOD encode_method = KSYStreamerConfig.ENCODE_METHOD.SOFTWARE;
    /**
     * Written by the orientation button and by onResume.
     */
    private boolean landscape = false;
    private KSYStreamer mStreamer;
    private boolean isFrontCameraMirror = true;
    private boolean focus_manual = true;
    /**
     * A single thread, so reconnect loops from the error listener run one at a time; shutdownNow
     * in onDestroyView interrupts the running one, and the isShutdown check stops new submissions.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    private volatile boolean mAcitivityResumed = false;
    private FragmentActivity mContext = null;
    /**
     * Each listed code is forwarded to mHandler with its message. Codes -2004, -2003, -2002,
     * -2001, -1008 and -1003 clear ret; the others, unlisted codes included, keep ret true and
     * lead to a reconnect.
     */
    public StreamStatusEventHandler.OnStatusErrorListener mOnStatusErrorListener =
            new StreamStatusEventHandler.OnStatusErrorListener() {
                @Override
                public void onError(int what, int arg1, int arg2, String msg) {
                    boolean ret = true;
                    switch (what) {
                        case -2004:
                            Log.e(TAG, "the streaming stopped because KSYVIDEO_AV_SYNC_ERROR, pts diff:" + String.valueOf(arg1));
                            if (mHandler != null) {
                                mHandler.obtainMessage(what, msg).sendToTarget();
                            }
                            ret = false;
                            break;
                        case -2003:
                            Log.e(TAG, "the streaming stopped because KSYVIDEO_AUDIO_START_FAILED");
                            if (mHandler != null) {
                                mHandler.obtainMessage(what, msg).sendToTarget();
                            }
                            ret = false;
                            break;
                        case -2002:
                            Log.e(TAG, "the streaming stopped because KSYVIDEO_CAMERA_PARAMS_ERROR");
                            if (mHandler != null) {
                                mHandler.obtainMessage(what, msg).sendToTarget();
                            }
                            ret = false;
                            break;
                        case -2001:
                            Log.e(TAG, "the streaming stopped because KSYVIDEO_OPEN_CAMERA_FAIL");
                            if (mHandler != null) {
                                mHandler.obtainMessage(what, msg).sendToTarget();
                            }
                            ret = false;
                            break;
                        case -1011:
                            Log.e(TAG, "the streaming stopped because KSYVIDEO_AUDIO_COVERT_FAILED");
                            if (mHandler != null) {
                                mHandler.obtainMessage(what, msg).sendToTarget();
                            }
                            break;
                        case -1010:
                            Log.e(TAG, "the streaming stopped because KSYVIDEO_RTMP_PUBLISH_FAILED");
                            if (mHandler != null) {
                                mHandler.obtainMessage(what, msg).sendToTarget();
                            }
                            break;
                        case -1009:
                            Log.e(TAG, "the streaming stopped because KSYVIDEO_DNS_PARSE_FAILED");
                            if (mHandler != null) {
                                mHandler.obtainMessage(what, msg).sendToTarget();
                            }
                            break;
                        case -1008:
                            Log.e(TAG, "the streaming stopped because KSYVIDEO_AUDIO_INIT_FAILED");
                            if (mHandler != null) {
                                mHandler.obtainMessage(what, msg).sendToTarget();
                            }
                            ret = false;
                            break;
                        case -1007:
                            Log.e(TAG, "the streaming stopped because KSYVIDEO_CONNECT_BREAK");
                            if (mHandler != null) {
                                mHandler.obtainMessage(what, msg).sendToTarget();
                            }
                            break;
                        case -1006:
                            Log.e(TAG, "the streaming stopped because KSYVIDEO_CONNECT_FAILED");
                            if (mHandler != null) {
                                mHandler.obtainMessage(what, msg).sendToTarget();
                            }
                            break;
                        case -1004:
                            Log.e(TAG, "the streaming stopped because KSYVIDEO_CODEC_OPEN_FAILED");
                            if (mHandler != null) {
                                mHandler.obtainMessage(what, msg).sendToTarget();
                            }
                            break;
                        case -1003:
                            Log.e(TAG, "the streaming stopped because KSYVIDEO_ENCODED_FRAMES_FAILED");
                            if (mHandler != null) {
                                mHandler.obtainMessage(what, msg).sendToTarget();
                            }
                            ret = false;
                            break;
                        default:
                            break;
                    }
                    // For a reconnectable code, the push URL is set again from mUrl and a retry
                    // loop is queued on the executor.
                    if (ret) {
                        //推流过程中异常, 重新开启推流
                        mStreamer.updateUrl(mUrl);
                        if (!executorService.isShutdown()) {
                            executorService.submit(new Runnable() {
                                @Override
                                public void run() {
                                    // Tries every 3 s while the fragment is resumed, until
                                    // startStream returns true; while paused it only sleeps.
                                    // Interruption from shutdownNow ends the loop.
                                    boolean reconnect = true;
                                    while (reconnect) {
                                        try {
                                            Thread.sleep(3000);
                                            if (mAcitivityResumed) {
                                                reconnect = !mStreamer.startStream();
                                            }
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            break;
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            };
    /**
     * Gives known info codes a text and forwards them to mHandler: 1000 starts the countdown
     * there, 0 stays silent and the others become toasts. Unlisted codes are dropped here.
     */
    public StreamStatusEventHandler.OnStatusInfoListener mOnStatusInfoListener =
            new StreamStatusEventHandler.OnStatusInfoListener() {
                @Override
                public void onInfo(int what, int arg1, int arg2, String msg) {
                    switch (what) {
                        case 0:
                            Log.d("TAG", "KSYVIDEO_OPEN_STREAM_SUCC");
                            mHandler.obtainMessage(what, "start stream succ").sendToTarget();
                            break;
                        case 1000:
                            Log.d("TAG", "KSYVIDEO_INIT_DONE");
                            mHandler.obtainMessage(what, "init done").sendToTarget();
                            break;
                        case 3001:
                            if (mHandler != null) {
                                mHandler.obtainMessage(what, "network not good").sendToTarget();
                            }
                            break;
                        case 5001:
                            Log.d("TAG", "KSYVIDEO_PIP_EXCEPTION");
                            mHandler.obtainMessage(what, "pip exception").sendToTarget();
                            break;
                        case 5002:
                            Log.d("TAG", "KSYVIDEO_RENDER_EXCEPTION");
                            mHandler.obtainMessage(what, "renderer exception").sendToTarget();
                            break;
                        default:
                            break;
                    }
                }
            };
    /**
     * 背景音播放
     */
    private float bgmVolume = 0.6f;
    /**
     * Only logs completion and errors; music_PlayingPath and the stop button stay as they are when
     * a song ends.
     */
    private KSYBgmPlayer.OnBgmPlayerListener mBgmListener = new KSYBgmPlayer.OnBgmPlayerListener() {
        @Override
        public void onCompleted() {
            Log.d(TAG, "End of the currently playing music");
        }

        @Override
        public void onError(int err) {
            Log.e(TAG, "onMusicError: " + err);
        }
    };

    /**
     * 日志回调
     */
    private OnLogEventListener mOnLogListener = new OnLogEventListener() {
        // Writes each line the streamer reports to logcat; initViews attaches it with
        // setOnLogListener and turns debug logging on.
        @Override
        public void onLogEvent(StringBuffer singleLineLog) {
            Log.d(TAG, "***onLogEvent : " + singleLineLog.toString());
        }
    };

    /**
     * 录音回调, 可对录制的音频数据进行修改
     */
    private OnAudioRawDataListener mOnAudioRawDataListener = new OnAudioRawDataListener() {
        // Returning the same array passes the captured samples on as recorded.
        @Override
        public short[] OnAudioRawData(short[] data, int size) {
            return data;
        }
    };
    private long lastClickTime = 0;
}
