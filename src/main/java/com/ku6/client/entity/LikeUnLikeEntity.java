/*
 * Holds one like or dislike record as four Strings: uid, vid, cookieTime and msg, each null until
 * set.
 */
package com.ku6.client.entity;

/**
 * 顶/踩记录。
 */
public class LikeUnLikeEntity {
    private String uid;
    private String vid;
    /**
     * Stored as text; nothing here parses cookieTime into a number or date.
     */
    private String cookieTime;
    private String msg;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCookieTime() {
        return cookieTime;
    }

    public void setCookieTime(String cookieTime) {
        this.cookieTime = cookieTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
