/*
 * Holds one video item of a channel list as a plain mutable record. Its string and Integer fields
 * are public, and each also has a matching getter and setter that just reads or writes it, with no
 * checks or copying. Besides the video metadata it carries an in-memory Bitmap, the item's list
 * position, a private refresh counter and the channel it belongs to. Callers may set fields
 * directly or through the accessors; both reach the same storage.
 */
package com.ku6.kankan.entity;

import android.graphics.Bitmap;

/**
 * 频道左侧图片右侧文字项的数据框架，主要由三个部分组成[图片，标题,详细文字]
 */
public class ChannelVideoEntity {
	public String vid;       //视频ID
	public String icon;      //左侧的图标
	public String desc;
	public String videotime_f; //格式化后的视频时长
	public String videotime; //视频时长
	public String categoryid;
	public String usercategoryid;
	public String videotype;
	public String title;
	public String tag;
	public String uploadtime;
	public String mediasrc;
	public String srctype;
	public String cuscoverurl;
	public String status;
	public String bigpicpathstatus;
	public String vouch;
	/**
	 * These counters are boxed Integers and start as null until set, so unboxing one into an int
	 * without a null check throws NullPointerException.
	 */
	public Integer userid;
	public Integer num_play;
	public Integer num_comment;
	public Integer num_love;
	public Integer iflove;
	public String nick;
	public String picpath;
	/**
	 * The entity keeps a strong reference to this Bitmap, so the image stays in memory as long as
	 * the entity is reachable. Transient: it is no part of the server JSON or the cached home JSON.
	 */
	public transient Bitmap picDrawable;
	/**
	 * Starts at 0 on both constructors; nothing here keeps it in sync with an actual list index,
	 * so whoever reorders items must update it.
	 */
	public int position;		//排列位置
	/**
	 * Private, unlike the other fields, so it is reachable only through setRefresh and getRefresh;
	 * it starts at 0.
	 */
	private int refresh = 0;
	public String lastmodified;
	
	/**
	 * Public like the rest, so getChannelInfo and setChannelInfo are only one of two ways to reach
	 * it.
	 */
	public ChannelInfo channelInfo; //所属频道信息
	
	/**
	 * Leaves every reference field null and the int fields at 0, for callers that fill fields one
	 * by one.
	 */
	public ChannelVideoEntity(){}
	
	/**
	 * The fourth argument fills videotime_f and the fifth fills videotime, so the formatted
	 * duration comes before the raw one; swapping them at a call site compiles but mixes the two
	 * values. All fields not passed here stay null.
	 */
	public ChannelVideoEntity(String vid, String icon, String desc, String videotimeF, String videotime)
    {
        this.vid = vid;
        this.icon = icon;
        this.desc = desc;
        this.videotime = videotime;
        this.videotime_f = videotimeF;
    }

	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}
	public void setChannelInfo(ChannelInfo channelInfo) {
		this.channelInfo = channelInfo;
	}
	/**
	 * May return null when the love state was never set.
	 */
	public Integer getIflove() {
		return iflove;
	}
	public void setIflove(Integer iflove) {
		this.iflove = iflove;
	}
	/**
	 * Returns the stored reference itself, so callers share one Bitmap with this entity.
	 */
	public Bitmap getPicDrawable() {
		return picDrawable;
	}
	/**
	 * Only replaces the reference; the earlier Bitmap is not recycled here.
	 */
	public void setPicDrawable(Bitmap picDrawable) {
		this.picDrawable = picDrawable;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getBigpicpathstatus() {
		return bigpicpathstatus;
	}
	public void setBigpicpathstatus(String bigpicpathstatus) {
		this.bigpicpathstatus = bigpicpathstatus;
	}
	public String getCategoryid() {
		return categoryid;
	}
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
	public String getCuscoverurl() {
		return cuscoverurl;
	}
	public void setCuscoverurl(String cuscoverurl) {
		this.cuscoverurl = cuscoverurl;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getLastmodified() {
		return lastmodified;
	}
	public void setLastmodified(String lastmodified) {
		this.lastmodified = lastmodified;
	}
	public String getMediasrc() {
		return mediasrc;
	}
	public void setMediasrc(String mediasrc) {
		this.mediasrc = mediasrc;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public Integer getNum_comment() {
		return num_comment;
	}
	public void setNum_comment(Integer num_comment) {
		this.num_comment = num_comment;
	}
	public Integer getNum_love() {
		return num_love;
	}
	public void setNum_love(Integer num_love) {
		this.num_love = num_love;
	}
	public Integer getNum_play() {
		return num_play;
	}
	public void setNum_play(Integer num_play) {
		this.num_play = num_play;
	}
	public String getPicpath() {
		return picpath;
	}
	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}
	public String getSrctype() {
		return srctype;
	}
	public void setSrctype(String srctype) {
		this.srctype = srctype;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUploadtime() {
		return uploadtime;
	}
	public void setUploadtime(String uploadtime) {
		this.uploadtime = uploadtime;
	}
	public String getUsercategoryid() {
		return usercategoryid;
	}
	public void setUsercategoryid(String usercategoryid) {
		this.usercategoryid = usercategoryid;
	}
	public Integer getUserid() {
		return userid;
	}
	public void setUserid(Integer userid) {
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
	public String getVideotime_f() {
		return videotime_f;
	}
	public void setVideotime_f(String videotime_f) {
		this.videotime_f = videotime_f;
	}
	public String getVideotype() {
		return videotype;
	}
	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}
	public String getVouch() {
		return vouch;
	}
	public void setVouch(String vouch) {
		this.vouch = vouch;
	}
	
	
	/**
	 * Any int is accepted, negative values included.
	 */
	public void setRefresh(int refresh) {
		this.refresh = refresh;
	}

	
	/**
	 * Autoboxes the int field, so unlike the other Integer getters this one never returns null.
	 */
	public Integer getRefresh() {
		return refresh;
	}
	
}
