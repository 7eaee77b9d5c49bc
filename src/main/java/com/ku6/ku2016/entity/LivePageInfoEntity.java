/*
 * Wraps a single LivePageInfoData payload; getData returns null until setData is called.
 */
package com.ku6.ku2016.entity;

/**
 * 直播页 {data:{banner, category, list}}。
 */
public class LivePageInfoEntity {
    private LivePageInfoData data;

    public LivePageInfoData getData() {
        return data;
    }

    public void setData(LivePageInfoData data) {
        this.data = data;
    }
}
