/*
 * Top-level wrapper around the VideoUploadingData payload of the uploaded-video list response.
 */
package com.ku6.kankan.entity;

/**
 * 已上传视频列表的返回数据
 */
public class VideoUploadingEntity {

    private VideoUploadingData data;

    public VideoUploadingData getData() {
        return data;
    }
}
