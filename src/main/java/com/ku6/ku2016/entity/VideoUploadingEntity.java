/*
 * Wraps one VideoUploadingData payload; getData returns null until it is set.
 */
package com.ku6.ku2016.entity;

/**
 * 我上传的视频 {data:{total, list}}。
 */
public class VideoUploadingEntity {
    private VideoUploadingData data;

    public VideoUploadingData getData() {
        return data;
    }

    public void setData(VideoUploadingData data) {
        this.data = data;
    }
}
