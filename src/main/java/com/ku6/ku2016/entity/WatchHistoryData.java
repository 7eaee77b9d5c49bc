/*
 * Stores one watch-history record as a serializable bean. Its only constructor fills the video id,
 * title, picture path, video time and the at value, and every other field stays null until its
 * setter is called. Each time field is kept twice, as uploadtime with uploadtime_date and at with
 * at_date, and the pairs are not kept in step.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

public class WatchHistoryData implements Serializable {
	public static final String VIDEOENTITY = "videoentity";
	private static final long serialVersionUID = 1L;

	private String _id;
	private String vouch;
	private String userid;
	private String vid;
	private String title;
	private String desc;
	private String picpath;
	private String videotime;
	private String status;
	private String uploadtime_date;
	private String uploadtime;
	/**
	 * A boxed Long, so it may be null if the constructor received null, and unboxing a null value
	 * throws NullPointerException.
	 */
	private Long at;
	/**
	 * A separate String that is not derived from at, so setting at leaves this value unchanged.
	 */
	private String at_date;
	private String finish_at;

	/**
	 * No no-argument constructor exists, so every instance is created with these five values, and
	 * any of them may be null because none is checked.
	 */
	public WatchHistoryData(String vid, String tittle, String picPath, String videoTime, Long at) {
		this.vid = vid;
		this.title = tittle;
		this.picpath = picPath;
		this.videotime = videoTime;
		this.at = at;

	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public static String getVIDEOENTITY() {
		return VIDEOENTITY;
	}

	/**
	 * The accessor keeps the leading underscore of the field name.
	 */
	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public Long getAt() {
		return at;
	}

	public void setAt(Long at) {
		this.at = at;
	}

	public String getAt_date() {
		return at_date;
	}

	public void setAt_date(String at_date) {
		this.at_date = at_date;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getFinish_at() {
		return finish_at;
	}

	public void setFinish_at(String finish_at) {
		this.finish_at = finish_at;
	}

	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The parameter is named tittle, but the value is stored in title.
	 */
	public void setTitle(String tittle) {
		this.title = tittle;
	}

	public String getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}

	public String getUploadtime_date() {
		return uploadtime_date;
	}

	public void setUploadtime_date(String uploadtime_date) {
		this.uploadtime_date = uploadtime_date;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getVideotime() {
		return videotime;
	}

	public void setVideotime(String videotime) {
		this.videotime = videotime;
	}

	public String getVouch() {
		return vouch;
	}

	public void setVouch(String vouch) {
		this.vouch = vouch;
	}

}
