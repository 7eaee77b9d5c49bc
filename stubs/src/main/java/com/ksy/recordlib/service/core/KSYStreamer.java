package com.ksy.recordlib.service.core;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.ksy.recordlib.service.hardware.ksyfilter.KSYImageFilter;
import com.ksy.recordlib.service.stats.OnLogEventListener;
import com.ksy.recordlib.service.stats.StreamStatusEventHandler;
import com.ksy.recordlib.service.util.audio.KSYBgmPlayer;
import com.ksy.recordlib.service.util.audio.OnAudioRawDataListener;

/**
 * Stand-in for the KSY camera live streamer. There is no camera, encoder or RTMP push here: the
 * preview stays empty, starting a stream is accepted and nothing is sent. When it resumes it
 * reports KSYVIDEO_INIT_DONE (1000), a camera ready, which the screen waits for to start.
 */
public class KSYStreamer {

    public KSYStreamer(Context context) {
    }

    public void setConfig(KSYStreamerConfig config) {
    }

    public void setDisplayPreview(GLSurfaceView view) {
    }

    public void setOnLogListener(OnLogEventListener listener) {
    }

    public void setOnAudioRawDataListener(OnAudioRawDataListener listener) {
    }

    public void enableDebugLog(boolean enable) {
    }

    public void setBeautyFilter(int filter) {
    }

    public void setBeautyFilter(KSYImageFilter filter) {
    }

    public void setBeautyFilter(KSYImageFilter filter, int index) {
    }

    public void showWaterMarkLogo(String path, float x, float y, float w, float h, float alpha) {
    }

    public void setHeadsetPlugged(boolean plugged) {
    }

    public void setBgmPlayer(KSYBgmPlayer player) {
    }

    public void startMixMusic(String path, boolean loop) {
    }

    public void stopMixMusic() {
    }

    public void toggleTorch(boolean open) {
    }

    public void switchCamera() {
    }

    public void updateUrl(String url) {
    }

    public boolean startStream() {
        return true;
    }

    public void stopStream() {
    }

    public void onResume() {
        StreamStatusEventHandler.getInstance().info(1000, "init done");
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
