/*
 * Describes one search hit by id, title, image path, duration and play count, all as Strings.
 */
package com.ku6.ku2016.entity;

/**
 * 一条搜索结果；videotime 为秒数。
 */
public class SearchPageVideoInfo {
    private String vid;
    private String title;
    private String picpath;
    private String videotime;
    /**
     * The play count is text, so large counts cannot overflow here; any numeric use needs parsing
     * that handles null.
     */
    private String playcount;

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

    public String getPlaycount() {
        return playcount;
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }
}
