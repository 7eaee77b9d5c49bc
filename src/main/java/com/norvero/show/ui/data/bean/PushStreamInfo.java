package com.norvero.show.ui.data.bean;

/**
 * Reply of Jinshan/getPushAddress: the address the streamer publishes to.
 */
public class PushStreamInfo {
    private String pushStream;

    public String getPushStream() {
        return pushStream;
    }
}
