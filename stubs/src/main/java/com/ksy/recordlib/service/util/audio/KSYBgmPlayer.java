package com.ksy.recordlib.service.util.audio;

/**
 * Stand-in for the KSY streamer's background-music player. The stand-in streamer mixes no music,
 * so this player plays nothing.
 */
public class KSYBgmPlayer {

    private static final KSYBgmPlayer INSTANCE = new KSYBgmPlayer();

    public interface OnBgmPlayerListener {
        void onCompleted();

        void onError(int err);
    }

    public static KSYBgmPlayer getInstance() {
        return INSTANCE;
    }

    public void setOnBgmPlayerListener(OnBgmPlayerListener listener) {
    }

    public void setVolume(float volume) {
    }

    public void setMute(boolean mute) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
    }
}
