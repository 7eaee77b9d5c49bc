/*
 * Pairs a result string with a list of VideoSimilarData entries.
 */
package com.ku6.ku2016.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * {result, data:[VideoSimilarData]}：相关视频，也是几个上传接口的回复。
 */
public class VideoSimilarEntity {
    private String result;
    /**
     * Starts empty, so callers can iterate without a null check unless setData(null) has been
     * called.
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
