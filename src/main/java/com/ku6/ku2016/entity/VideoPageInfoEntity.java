/*
 * Holds a video detail reply as an int status and a nested data object whose list holds
 * VideoPageInfoList entries.
 */
package com.ku6.ku2016.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情 {status:1, data:{list:[VideoPageInfoList]}}。
 */
public class VideoPageInfoEntity {
    private int status;
    private VideoPageInfoData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public VideoPageInfoData getData() {
        return data;
    }

    public void setData(VideoPageInfoData data) {
        this.data = data;
    }

    public static class VideoPageInfoData {
        /**
         * Starts empty, so getList returns null only after setList(null). Callers reading the
         * first entry must still check that the list is not empty.
         */
        private List<VideoPageInfoList> list = new ArrayList<VideoPageInfoList>();

        public List<VideoPageInfoList> getList() {
            return list;
        }

        public void setList(List<VideoPageInfoList> list) {
            this.list = list;
        }
    }
}
