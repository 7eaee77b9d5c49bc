/*
 * Carries one video entry as a serializable bean with plain getters and setters and no logic.
 * Nearly every value, including counts, times and ids, is kept as a String, so callers parse them
 * and must expect null. statusCode is the only primitive and reads 0 until set, and columnId is a
 * boxed Long that stays null until set.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

public class VideoSimilarData implements Serializable{
	/**
	 * It has the same value as the constants of the same name in VideoUploadingData and
	 * WatchHistoryData, so any of them yields the identical key string.
	 */
	public static final String VIDEOENTITY = "videoentity";
	/**
	 * Keeping this fixed lets streams written before fields were added still load, as long as no
	 * existing field changes its type.
	 */
	private static final long serialVersionUID = 1L;
	private String vid;
	private String title;
	private String picpath;
	private String userid;
	private String tag;
	private String nick;
	private String videotime;
	private String videosize;
	private String uploadtime;
	private String uploadtimedesc;
	private String lastmodified;
	private String desc;
	private String categoryid;
	private String catename;
	private String liked;
	private String disliked;
	/**
	 * The like, dislike, view and comment counts are Strings, so a value such as "12" must be
	 * parsed before it can be compared or summed, and a non-numeric string fails to parse.
	 */
	private String viewed;
	private String comments;
	/**
	 * Set separately from picpath, so the two paths can disagree.
	 */
	private String localFilepath;
	private String statusMsg;
	/**
	 * Being an int, a status that was never set cannot be told apart from a real status of 0.
	 */
	private int statusCode;
	private String fromtype;
	private String srctype;
	private String isnew;
	/**
	 * Boxed so that "not set" can be null, unlike statusCode.
	 */
	private Long columnId;
	
	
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
	 * Accepts null, which clears the column.
	 */
	public void setColumnId(Long columnId) {
		this.columnId=columnId;
	}
	
	/**
	 * Returns null when unset, and assigning that result to a primitive long throws
	 * NullPointerException on unboxing.
	 */
	public Long getColumnId()
	{
		return this.columnId;
	}
	
}
