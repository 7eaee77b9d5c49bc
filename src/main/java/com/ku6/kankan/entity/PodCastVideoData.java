/*
 * Describes one video entry: identifiers, text fields, image and media sources, times and three
 * counters. Nearly every field is a String, including ids and times, so callers must parse them
 * before doing arithmetic or ordering.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

public class PodCastVideoData implements  Serializable {
	
	/**
	 * Fixed at 1 so the serialized form keeps a stable version identifier while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String vid;
	/**
	 * A String here, while PodCastData keeps userid as a long, so matching an entry to a profile
	 * needs a conversion.
	 */
	private String userid;

	private String nick;
	
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	private String title;
	private String tag;
	private String desc;
	private String categoryid;
	private String usercategoryid;
	private String videotype;
	private String picpath;
	private String cuscoverurl;
	private String bigpicpathstatus;
	private String srctype;
	private String mediasrc;
	private String vouch;
	/**
	 * uploadtime and lastmodified are kept as raw strings, and no format is checked when they are
	 * set.
	 */
	private String uploadtime;
	private String status;
	private String lastmodified;
	private String videotime_f;
	/**
	 * Boxed Long, so getNum_play returns null until it is set, and unboxing that result into a
	 * long throws NullPointerException. num_love and num_comment below are primitives and default
	 * to 0.
	 */
	private Long num_play;
	private long num_love;
	private long num_comment;
	
	/**
	 * Static accessor for the fixed serialization version, not tied to any instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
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
	public String getUsercategoryid() {
		return usercategoryid;
	}
	public void setUsercategoryid(String usercategoryid) {
		this.usercategoryid = usercategoryid;
	}
	public String getVideotype() {
		return videotype;
	}
	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}
	public String getPicpath() {
		return picpath;
	}
	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}
	public String getCuscoverurl() {
		return cuscoverurl;
	}
	public void setCuscoverurl(String cuscoverurl) {
		this.cuscoverurl = cuscoverurl;
	}
	public String getBigpicpathstatus() {
		return bigpicpathstatus;
	}
	public void setBigpicpathstatus(String bigpicpathstatus) {
		this.bigpicpathstatus = bigpicpathstatus;
	}
	public String getSrctype() {
		return srctype;
	}
	public void setSrctype(String srctype) {
		this.srctype = srctype;
	}
	public String getMediasrc() {
		return mediasrc;
	}
	public void setMediasrc(String mediasrc) {
		this.mediasrc = mediasrc;
	}
	public String getVouch() {
		return vouch;
	}
	public void setVouch(String vouch) {
		this.vouch = vouch;
	}
	public String getUploadtime() {
		return uploadtime;
	}
	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getLastmodified() {
		return lastmodified;
	}
	public void setLastmodified(String lastmodified) {
		this.lastmodified = lastmodified;
	}
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getVideotime_f() {
		return videotime_f;
	}
	public void setVideotime_f(String videotime_f) {
		this.videotime_f = videotime_f;
	}
	public Long getNum_play() {
		return num_play;
	}
	/**
	 * Accepts null, which puts the play count back into its unset state.
	 */
	public void setNum_play(Long num_play) {
		this.num_play = num_play;
	}
	public long getNum_love() {
		return num_love;
	}
	public void setNum_love(long num_love) {
		this.num_love = num_love;
	}
	public long getNum_comment() {
		return num_comment;
	}
	public void setNum_comment(long num_comment) {
		this.num_comment = num_comment;
	}
	

}
