/*
 * Holds one video's metadata as Strings, plus a local file path and a long column id. It is
 * Serializable so an instance can be passed or saved whole. Counts, sizes and times are kept as
 * text and never parsed here, and each field changes only through its own setter.
 */
package com.ku6.client.entity;

import java.io.Serializable;

/**
 * 视频条目：列表、详情页和下载记录共用。
 */
public class VideoEntity implements Serializable {
    /**
     * Kept fixed so instances serialized earlier still deserialize; changing it makes Java reject
     * those with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * vid is a String with no format check; any code that keys records by video should compare it
     * with equals, not by identity.
     */
    private String vid;
    private String title;
    /**
     * Stored as given; an image loader may cache on the full string, so two addresses that differ
     * only in a suffix are two cache entries.
     */
    private String picpath;
    private String userid;
    private String tag;
    private String nick;
    /**
     * videotime and videosize are text; IUtil.getTime accepts a string of seconds and returns ""
     * for anything non-numeric, so callers can pass raw text without a pre-check.
     */
    private String videotime;
    private String videosize;
    /**
     * uploadtime and uploadtimedesc are stored separately and nothing here derives the description
     * from the time.
     */
    private String uploadtime;
    private String uploadtimedesc;
    private String lastmodified;
    private String desc;
    private String categoryid;
    private String catename;
    /**
     * liked, disliked and viewed are text; IUtil's like, dislike and play-count helpers return
     * Strings, so their results can be stored here directly.
     */
    private String liked;
    private String disliked;
    private String viewed;
    private String srctype;
    private String isnew;
    private String fromtype;
    /**
     * comments is a count kept as a String; an empty or null value is stored as is.
     */
    private String comments;
    /**
     * Null until set; it is the only field that refers to local storage, and nothing here checks
     * that the path exists.
     */
    private String localFilepath;
    /**
     * A primitive long, so it reads 0 until set rather than null.
     */
    private long columnId;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getVideotime() {
        return videotime;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public String getVideosize() {
        return videosize;
    }

    public void setVideosize(String videosize) {
        this.videosize = videosize;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getUploadtimedesc() {
        return uploadtimedesc;
    }

    public void setUploadtimedesc(String uploadtimedesc) {
        this.uploadtimedesc = uploadtimedesc;
    }

    public String getLastmodified() {
        return lastmodified;
    }

    public void setLastmodified(String lastmodified) {
        this.lastmodified = lastmodified;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }

    public String getDisliked() {
        return disliked;
    }

    public void setDisliked(String disliked) {
        this.disliked = disliked;
    }

    public String getViewed() {
        return viewed;
    }

    public void setViewed(String viewed) {
        this.viewed = viewed;
    }

    public String getSrctype() {
        return srctype;
    }

    public void setSrctype(String srctype) {
        this.srctype = srctype;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public String getFromtype() {
        return fromtype;
    }

    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLocalFilepath() {
        return localFilepath;
    }

    public void setLocalFilepath(String localFilepath) {
        this.localFilepath = localFilepath;
    }

    public long getColumnId() {
        return columnId;
    }

    public void setColumnId(long columnId) {
        this.columnId = columnId;
    }
}
