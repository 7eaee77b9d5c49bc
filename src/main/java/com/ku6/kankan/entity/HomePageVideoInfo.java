/*
 * A hot video in the search page: id, title, picture path, length text and count, all held as
 * strings.
 */
package com.ku6.kankan.entity;

/**
 * 搜索页的热门视频
 */
public class HomePageVideoInfo {

    private String vid;
    private String title;
    private String picpath;
    private String videotime;
    private String count;

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getPicpath() {
        return picpath;
    }

    public String getVideotime() {
        return videotime;
    }

    public String getCount() {
        return count;
    }
}
