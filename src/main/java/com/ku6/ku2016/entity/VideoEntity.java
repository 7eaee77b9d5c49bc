/*
 * Serializable record of one video: id, title, picture path, uploader, tags, times, size, counts,
 * category, status and a local file path. Nearly every value is held as a String, including counts
 * such as liked and viewed, so callers parse them when they need numbers. columnId and statusCode
 * are the only instance primitives, so they read 0 rather than null when unset.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

/**
 * 视频信息
 * 
 */
public class VideoEntity implements Serializable {
	/**
	 * Public fixed key text; being a compile-time constant, it is copied into any class that
	 * refers to it.
	 */
	public static final String VIDEOENTITY = "videoentity";
	private static final long serialVersionUID = 1L;

	private String vid;
	private String title;
	private String picpath;
	private String userid;
	private String tag;
	private String nick;
	private String uploadtime;
	private String uploadtimedesc;
	private String videotime;
	private String lastmodified;
	private String desc;
	/**
	 * Size kept as text; this class fixes no unit for it.
	 */
	private String videosize;
	private String liked;// 顶
	private String disliked;// 踩
	private String catename;// 视频类型
	private String viewed;//浏览次数
	private String categoryid;
	private String statusMsg;
	private String isnew;
	private String fromtype;
	
	private String srctype;
	
	/**
	 * Static, so it returns the class-wide constant 1L without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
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
	 * A long defaulting to 0 until setColumnId is called.
	 */
	private long columnId;
	public void setColumnId(long id){
		this.columnId =id ;
	}
	
	public long getColumnId(){
		return this.columnId ;
	}

	/**
	 * Numeric code kept beside the text statusMsg; the two are set independently, so one may be
	 * filled while the other stays 0 or null.
	 */
	private int statusCode;
	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	private String comments;

	/**
	 * Distinct from picpath; null until setLocalFilepath stores a value.
	 */
	private String  localFilepath;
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

	/**
	 * Returns the raw text; turning it into a number, for example with Integer.parseInt, is left
	 * to the caller and fails on null or non-digit text.
	 */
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

	/**
	 * Like getLiked, the view count comes back as text, not a number.
	 */
	public String getViewed() {
		return viewed;
	}

	public void setViewed(String viewed) {
		this.viewed = viewed;
	}
	

}
