/*
 * Holds a result string and a list of WatchHistoryData entries.
 */
package com.ku6.ku2016.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看历史 {result, data:[WatchHistoryData]}。
 */
public class WatchHistoryEntity {
    private String result;
    /**
     * Starts empty, so iteration needs no null check unless setData(null) was called.
     */
    private List<WatchHistoryData> data = new ArrayList<WatchHistoryData>();

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<WatchHistoryData> getData() {
        return data;
    }

    public void setData(List<WatchHistoryData> data) {
        this.data = data;
    }
}
