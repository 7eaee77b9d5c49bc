/*
 * Shows a video's title, info and description and plays it in a VideoView. The video comes from
 * the "videoentity" extra. A local file that exists is played first; with no network the page
 * reports that instead; otherwise the video streams from a URL built from its vid. The page is
 * pushed onto ConstValue.VideoDetailPageStack when created and removed when destroyed.
 */
package com.ku6.client.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ku6.client.data.ConstValue;
import com.ku6.client.entity.VideoEntity;
import com.ku6.client.tools.IUtil;

import java.io.File;

/**
 * 视频详情与播放：extra "videoentity" 为要播放的视频。已下载的视频播放本地文件，否则在线播放。
 */
public class VideodetailPage extends BasePage {
    /**
     * The %s placeholder is filled with the video's vid.
     */
    private static final String PLAY_URL = "http://v.videosite.example/fetchwebm/%s.m3u8";

    private VideoView mVideoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_videodetail);
        ConstValue.VideoDetailPageStack.push(this);
        VideoEntity video = (VideoEntity) getIntent().getSerializableExtra("videoentity");

        ((ImageView) findViewById(R.id.videodetail_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.videodetail_title)).setText(video.getTitle());
        TextView info = (TextView) findViewById(R.id.videodetail_info);
        // Empty parts are dropped; for example, nick "A" and viewed "12" give "A  12次播放".
        info.setText((IUtil.isNullOrEmpty(video.getNick()) ? "" : video.getNick() + "  ")
                + (IUtil.isNullOrEmpty(video.getViewed()) ? "" : video.getViewed() + "次播放"));
        ((TextView) findViewById(R.id.videodetail_desc)).setText(video.getDesc());

        mVideoView = (VideoView) findViewById(R.id.videodetail_video);
        mVideoView.setMediaController(new MediaController(this));
        // Playback starts by itself as soon as the source is prepared.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.start();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(VideodetailPage.this, "视频无法播放", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so the framework's own error dialog
                // does not appear.
                return true;
            }
        });
        String local = video.getLocalFilepath();
        // A local path is used only if the file is still on disk; otherwise the online path below
        // is tried.
        if (!IUtil.isNullOrEmpty(local) && new File(local).exists()) {
            mVideoView.setVideoPath(local);
        } else if (!checkNetWork()) {
            setNetWork(false);
        } else {
            mVideoView.setVideoPath(String.format(PLAY_URL, video.getVid()));
        }
    }

    @Override
    protected void onDestroy() {
        // Playback stops before the page leaves the stack.
        mVideoView.stopPlayback();
        ConstValue.VideoDetailPageStack.remove(this);
        super.onDestroy();
    }
}
