/*
 * Plays the stream for mVid and reacts to messages from the intro tab, which arrive only between
 * onStart and onStop. mVid is the shared current id: play builds the m3u8 URL from it,
 * receiveVideoInfo stores it in watch history, and playNext moves it along the related list. The
 * player is paused in onPause and stopped and released in onDestroy. Without Wi-Fi, and with 4G
 * playback off, play only shows a toast.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.VideoDetailContentFmAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.data.DBController;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.DBWatchHistoryEntry;
import com.ku6.ku2016.entity.ResultEntity;
import com.ku6.ku2016.entity.VideoPageInfoList;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tv.danmaku.ijk.media.example.widget.media.AndroidMediaController;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 点播视频页：上面播放 vid 的视频，下面是简介和评论两个标签页。简介页把视频信息和相关视频 id 发到
 * EventBus；视频信息记入观看历史，播完时接着播下一个相关视频，并把它的 vid 发给两个标签页重新加载。
 */
public class VideoDetailPageActivity extends BaseAppCompatActivity {
    private IjkVideoView mVideoView;
    private ProgressBar pbLoading;
    private String mVid;
    /**
     * Starts empty, so until the intro tab posts its list, playNext finds nothing and playback
     * simply ends.
     */
    private List<String> mRelativityVid = new ArrayList<>();//相关视频ID

    /**
     * The vid extra is read back once, in initAllMembersView.
     */
    public static void startActivity(Context activity, String vid) {
        Intent intent = new Intent(activity, VideoDetailPageActivity.class);
        intent.putExtra("vid", vid);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_videodetail_page);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        mVideoView = (IjkVideoView) findViewById(R.id.video_view);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        findViewById(R.id.iv_return).setOnClickListener(this);
        // 播放区 16:9
        RelativeLayout rlPlayer = (RelativeLayout) findViewById(R.id.rl_player);
        // The height is derived from the screen width; e.g. 1080 px wide gives 1080*9/16 = 607 px.
        rlPlayer.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mVid = getIntent().getStringExtra("vid");
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_videodetail);
        // The adapter gets only the starting vid; later vids reach the tabs through the EventBus
        // post in playNext.
        viewPager.setAdapter(new VideoDetailContentFmAdapter(getSupportFragmentManager(), mVid));
        ((TabLayout) findViewById(R.id.tl_videodetail)).setupWithViewPager(viewPager);
        mVideoView.setMediaController(new AndroidMediaController(this));
        // Hides the spinner that play shows, once the stream is ready.
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                pbLoading.setVisibility(View.GONE);
            }
        });
        // Each finished video chains to the next related one until the list runs out.
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                playNext();
            }
        });
        play();
    }

    private void play() {
        // Requires Wi-Fi or the user's 4G setting. Otherwise nothing is loaded and the spinner
        // stays hidden.
        if (Tools.isWifi(this) || Constant.isPlayWith4G) {
            pbLoading.setVisibility(View.VISIBLE);
            // E.g. vid abc gives Ku6_V_URL + "fetchwebm/abc.m3u8".
            mVideoView.setVideoPath(Constant.Ku6_V_URL + "fetchwebm/" + mVid + ".m3u8");
            mVideoView.start();
        } else {
            ToastUtil.ToastMessage(this, "当前不允许移动网络播放,请在设置中改变");
        }
    }

    /**
     * 播下一个相关视频；列表里排在当前视频后面的那个，当前不在列表里时从第一个开始。
     */
    private void playNext() {
        // indexOf returns -1 when mVid is not in the list, giving next 0. E.g. with list [a, b, c]
        // and mVid b, next is 2, so c plays.
        int next = mRelativityVid.indexOf(mVid) + 1;
        // At the end of the list, or with an empty list, nothing happens and the player stays
        // stopped.
        if (next < mRelativityVid.size()) {
            mVid = mRelativityVid.get(next);
            // The new id is posted as a plain String so the tabs reload. This activity subscribes
            // only to List<String> and VideoPageInfoList, so it does not receive its own post.
            EventBus.getDefault().post(mVid);
            play();
        }
    }

    /**
     * 简介页的相关视频 id
     */
    @Subscribe
    public void receiveRelativityVid(List<String> relativityVid) {
        // Replaces the list rather than merging it; the intro tab's next post for a new vid brings
        // that video's related ids.
        mRelativityVid = relativityVid;
    }

    /**
     * 简介页取到的视频信息：登录时记到服务器的观看历史，未登录时记到本地数据库
     */
    @Subscribe
    public void receiveVideoInfo(VideoPageInfoList info) {
        final DBWatchHistoryEntry entry = new DBWatchHistoryEntry();
        // Uses mVid rather than an id from info, so the entry follows whichever video is current
        // when the message arrives.
        entry.setvId(mVid);
        entry.setTittle(info.getTitle());
        entry.setDesc(info.getDesc());
        entry.setPicPath(info.getPicPath());
        entry.setAt(System.currentTimeMillis());
        // Logged out: the local database is the only record, and the server is not called.
        if (!Ku6SharedPreference.isLogin(this)) {
            DBController.getInstance(getApplicationContext()).newOrUpdate(entry);
            return;
        }
        // Logged in: the local copy is written only after the server accepts. A failed call or an
        // err result leaves no local entry.
        NetWorkEngine.toGet_NEWdomain().addWatchHistory(mVid).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                // A null body, as on an HTTP error, also counts as failure.
                if (response.body() != null && !"err".equals(response.body().getResult())) {
                    DBController.getInstance(getApplicationContext()).newOrUpdate(entry);
                }
            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                Ku6Log.e("addWatchHistory==" + t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_return) {
            finish();
        }
    }

    /**
     * 只在前台时收简介页的消息：从相关视频打开的新详情页发的消息不会记到这一页
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops the stream before releasing the player, so nothing keeps loading after the page
        // closes.
        mVideoView.stopPlayback();
        mVideoView.release(true);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 简介页的分享由本页发起，结果交给分享 SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
