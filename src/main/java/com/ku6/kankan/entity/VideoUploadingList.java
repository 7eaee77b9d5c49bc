/*
 * Holds the fields of one uploaded video as returned by the list call. It is Serializable, so a
 * whole item can be passed between screens as an Intent or Bundle extra.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
 * 一条已上传的视频, status 为 20/21/22 表示已发布
 */
public class VideoUploadingList implements Serializable {

    /**
     * Fixed, so serialized copies stay readable while the field set is unchanged; change it when
     * fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private String _id;
    private String title;
    private String desc;
    private String picpath;
    private String videotime;
    private double uploadtime;
    private String viewed;
    /**
     * Because this is a String, the published check has to compare text such as "21" rather than
     * ints.
     */
    private String status;
    private String status_name;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicpath() {
        return picpath;
    }

    public String getVideotime() {
        return videotime;
    }

    public double getUploadtime() {
        return uploadtime;
    }

    public String getViewed() {
        return viewed;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }
}
