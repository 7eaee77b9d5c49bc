/*
 * Read-only description of the video a message refers to; status is kept as a String, so a caller
 * must parse it before doing the less-than-zero deleted check.
 */
package com.ku6.kankan.entity;

/**
 * 消息所属的视频, status 小于 0 表示已删除
 */
public class MessageVideoEntity {

    private String vid;
    private String title;
    private String thumb_url;
    private String status;

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getStatus() {
        return status;
    }
}
