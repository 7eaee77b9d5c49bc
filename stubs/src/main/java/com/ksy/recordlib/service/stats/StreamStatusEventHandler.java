package com.ksy.recordlib.service.stats;

/**
 * Stand-in for the KSY streamer's status event hub. The stand-in streamer raises no events, so
 * the listeners are only accepted.
 */
public class StreamStatusEventHandler {

    private static final StreamStatusEventHandler INSTANCE = new StreamStatusEventHandler();

    public interface OnStatusErrorListener {
        void onError(int what, int arg1, int arg2, String msg);
    }

    public interface OnStatusInfoListener {
        void onInfo(int what, int arg1, int arg2, String msg);
    }

    public static StreamStatusEventHandler getInstance() {
        return INSTANCE;
    }

    public void addOnStatusErrorListener(OnStatusErrorListener listener) {
    }

    public void addOnStatusInfoListener(OnStatusInfoListener listener) {
    }
}
