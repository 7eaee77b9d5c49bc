/*
 * Carries one recommended video as four strings: id, title, image path and duration text. The
 * getters and setters pass them through without checks.
 */
package com.ku6.ku2016.entity;

/**
 * 猜你喜欢的一个视频。
 */
public class GuessLikeListEntity {
    private String vid;
    private String title;
    private String picpath;
    /**
     * The duration is held as text, so any numeric use needs parsing by the caller, and that
     * parsing must handle null.
     */
    private String videotime;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getVideotime() {
        return videotime;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }
}
