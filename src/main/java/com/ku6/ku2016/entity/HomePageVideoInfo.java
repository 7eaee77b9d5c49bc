/*
 * Describes one listed video with five string fields. Because it implements Serializable, any
 * field type added later must also be serializable.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

/**
 * 首页、频道、热搜里的一个视频；videotime 为秒数。
 */
public class HomePageVideoInfo implements Serializable {
    /**
     * Fixed at 1L, so adding or removing fields does not by itself stop older serialized instances
     * from being read.
     */
    private static final long serialVersionUID = 1L;

    private String vid;
    private String title;
    private String picpath;
    private String videotime;
    private String count;

    /**
     * Leaves every field null. It must be declared explicitly because declaring the two-argument
     * constructor removes Java's implicit default one.
     */
    public HomePageVideoInfo() {
    }

    /**
     * 首页 VR 预热入口只有图片和 id。
     */
    public HomePageVideoInfo(String picpath, String vid) {
        // Only picpath and vid are set, so title, videotime and count stay null, and readers of
        // such entries must tolerate nulls.
        this.picpath = picpath;
        this.vid = vid;
    }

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
