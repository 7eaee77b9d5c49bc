/*
 * Holds a video list reply: result and time as Strings plus a list of VideoEntity.
 */
package com.ku6.client.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表接口的返回。
 */
public class VideosEntity {
    private String result;
    private String time;
    /**
     * Created with the object and has no setter, so it is never null; the getter returns this same
     * list, and callers add items through it.
     */
    private List<VideoEntity> videoList = new ArrayList<VideoEntity>();

    public List<VideoEntity> getVideoList() {
        return videoList;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
