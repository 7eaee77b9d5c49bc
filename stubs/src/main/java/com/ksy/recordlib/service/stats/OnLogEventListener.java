package com.ksy.recordlib.service.stats;

/**
 * Stand-in for the KSY streamer's log callback.
 */
public interface OnLogEventListener {

    void onLogEvent(StringBuffer singleLineLog);
}
