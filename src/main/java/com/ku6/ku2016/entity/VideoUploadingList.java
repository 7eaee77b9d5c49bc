/*
 * Describes one uploaded video: id, title, image, duration, upload time, view count and processing
 * status.
 */
package com.ku6.ku2016.entity;

/**
 * 一个已上传的视频：status 是转码状态码（"0" 待处理、"1" 转码中 ...），uploadtime 为毫秒。
 */
public class VideoUploadingList {
    /**
     * The leading underscore carries into the accessor names, get_id and set_id.
     */
    private String _id;
    private String title;
    private String picpath;
    private String videotime;
    /**
     * A long, so millisecond values fit without overflow; it is 0 when never set.
     */
    private long uploadtime;
    private String viewed;
    /**
     * A status code held as text and compared as a string, so a null value matches no code.
     */
    private String status;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public long getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(long uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getViewed() {
        return viewed;
    }

    public void setViewed(String viewed) {
        this.viewed = viewed;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
