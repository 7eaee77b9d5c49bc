/*
 * Holds a result string and a list of VideoSimilarData, the same shape as VideoSimilarEntity, as a
 * separate type.
 */
package com.ku6.ku2016.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * {result, data:[VideoSimilarData]}：收藏、订阅和播客上传的视频。
 */
public class VideosEntity {
    private String result;
    /**
     * Starts empty, so iteration needs no null check unless setData(null) was called.
     */
    private List<VideoSimilarData> data = new ArrayList<VideoSimilarData>();

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<VideoSimilarData> getData() {
        return data;
    }

    public void setData(List<VideoSimilarData> data) {
        this.data = data;
    }
}
