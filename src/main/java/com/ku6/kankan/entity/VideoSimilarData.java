/*
 * Describes one similar-video entry with a status code and message, a column id and many
 * descriptive values. Nearly all values are kept as strings, including counts such as liked,
 * disliked and viewed. Each field has a plain getter and setter, and nothing is validated or
 * converted on the way in or out. It also defines a key constant with the same value as
 * VideoUploadingData.VIDEOENTITY.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

public class VideoSimilarData implements Serializable {

    /**
     * Fixed at 1, so serialized instances keep a stable version identifier as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Public, unlike every other instance field here, so code can read or write vid directly as
     * well as through getVid and setVid. Both paths touch the same value.
     */
    public String vid;

    /**
     * Primitive int, so an unset status code reads as 0, which callers cannot tell apart from a
     * code explicitly set to 0.
     */
    private int statusCode;
    private String statusMsg;

    /**
     * Boxed Long that stays null until setColumnId is called. Its accessors sit at the end of the
     * class.
     */
    private Long columnId;

    private String title;
    private String picpath;
    private String userid;
    private String tag;
    private String nick;
    private String videotime;
    private String videosize;
    private String uploadtime;
    private String uploadtimedesc;
    /**
     * liked, disliked and viewed are strings, so counting or comparing them needs parsing first.
     * For example, "10" sorts before "9" when compared as text.
     */
    private String liked;
    private String disliked;
    private String viewed;
    private String lastmodified;
    private String desc;
    private String categoryid;
    private String catename;
    private String isnew;
    private String fromtype;
    /**
     * Stored exactly as given, and nothing here checks that the path exists.
     */
    private String localFilepath;
    private String comments;
    private String srctype;

    /**
     * super() only runs Object's constructor, so every field keeps its default: null for
     * references and 0 for statusCode.
     */
    public VideoSimilarData() {
        super();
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

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    /**
     * Spelled getSerialversionuid in lowercase, unlike the getSerialVersionUID accessors in the
     * other entities. It returns the same constant 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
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

    /**
     * Static final, so it belongs to the class, not to instances, and is not part of serialized
     * state. VideoUploadingData declares the same string.
     */
    public final static String VIDEOENTITY = "videoentity";

    public void setColumnId(Long id) {
        this.columnId = id;
    }

    public Long getColumnId() {
        return columnId;
    }

}
