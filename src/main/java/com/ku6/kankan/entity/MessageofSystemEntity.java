/*
 * Read-only holder for one system notice with its id, text, time and attached video; the video
 * reference stays null when it is not set, so callers must check it.
 */
package com.ku6.kankan.entity;

/**
 * 系统通知
 */
public class MessageofSystemEntity {

    private long message_id;
    private String content;
    private long ctime;
    private MessageVideoEntity video;

    public long getMessage_id() {
        return message_id;
    }

    public String getContent() {
        return content;
    }

    public long getCtime() {
        return ctime;
    }

    public MessageVideoEntity getVideo() {
        return video;
    }
}
