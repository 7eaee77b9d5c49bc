package com.ksy.recordlib.service.stats;

/**
 * Stand-in for the KSY streamer's status event hub. It tells the listeners added last what the
 * stand-in streamer reports (its camera ready, KSYVIDEO_INIT_DONE); there are no stream errors
 * here, so the error listener is only kept.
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

    private OnStatusInfoListener infoListener;

    public void addOnStatusErrorListener(OnStatusErrorListener listener) {
    }

    public void addOnStatusInfoListener(OnStatusInfoListener listener) {
        infoListener = listener;
    }

    public void removeOnStatusErrorListener(OnStatusErrorListener listener) {
    }

    public void removeOnStatusInfoListener(OnStatusInfoListener listener) {
        if (infoListener == listener) {
            infoListener = null;
        }
    }

    /**
     * What the stand-in streamer reports.
     */
    public void info(int what, String msg) {
        if (infoListener != null) {
            infoListener.onInfo(what, 0, 0, msg);
        }
    }
}
