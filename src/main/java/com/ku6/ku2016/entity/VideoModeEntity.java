/*
 * Holds the metadata fields of one video as a serializable bean: each field has a plain getter and
 * setter with no validation, conversion or derived values. Because nothing is checked, numeric
 * fields read as 0 and String fields as null until a setter is called. Setting one field never
 * changes another.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

public class VideoModeEntity implements Serializable {

	/**
	 * Java serialization compares this value to the one stored in a stream. Keeping it at 1 lets
	 * older streams load after fields are added or removed, but changing a field's type, for
	 * example from int to long, makes such streams fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int s;
	private String t;
	private String tag;
	private String desc;
	/**
	 * This is a long, while vtime and vtimems below are int, so a value copied between them may
	 * need a cast and can be truncated.
	 */
	private long uploadtime;
	private int srctype;
	private String flag;
	/**
	 * This and c are the only long fields apart from uploadtime, so they hold values outside the
	 * int range that the int fields cannot.
	 */
	private long u;
	/**
	 * The ad fields are stored independently: ad_pic and ad_pic_link stay null and ad_audio stays
	 * 0 unless each is set, whatever ad holds.
	 */
	private int ad;
	private String ad_pic;
	private String ad_pic_link;
	private int ad_audio;
	private int comm;
	private int fav;
	private long c;
	private String picpath;
	private String bigpicpath;
	private String commvid;
	private int hd;
	private String f;
	/**
	 * The size is kept as a String, so callers must parse it before doing any arithmetic and must
	 * handle null when it was never set.
	 */
	private String videosize;
	private String logocoors;
	private String profitAddr;
	private String sndap2p;
	private int r;
	private int mediasrc;
	private int vtype;
	/**
	 * The two durations are separate fields, so setting one leaves the other at its old value;
	 * callers that need both consistent must set both.
	 */
	private int vtime;
	private int vtimems;
	



	public int getS() {
		return s;
	}

	public void setS(int s) {
		this.s = s;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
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

	public long getUploadtime() {
		return uploadtime;
	}

	public void setUploadtime(long uploadtime) {
		this.uploadtime = uploadtime;
	}

	public int getSrctype() {
		return srctype;
	}

	public void setSrctype(int srctype) {
		this.srctype = srctype;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public long getU() {
		return u;
	}

	public void setU(long u) {
		this.u = u;
	}

	public int getAd() {
		return ad;
	}

	public void setAd(int ad) {
		this.ad = ad;
	}

	public String getAd_pic() {
		return ad_pic;
	}

	public void setAd_pic(String ad_pic) {
		this.ad_pic = ad_pic;
	}

	public String getAd_pic_link() {
		return ad_pic_link;
	}

	public void setAd_pic_link(String ad_pic_link) {
		this.ad_pic_link = ad_pic_link;
	}

	public int getAd_audio() {
		return ad_audio;
	}

	public void setAd_audio(int ad_audio) {
		this.ad_audio = ad_audio;
	}

	public int getComm() {
		return comm;
	}

	public void setComm(int comm) {
		this.comm = comm;
	}

	public int getFav() {
		return fav;
	}

	public void setFav(int fav) {
		this.fav = fav;
	}

	public long getC() {
		return c;
	}

	public void setC(long c) {
		this.c = c;
	}

	/**
	 * This static accessor returns the class constant rather than instance state, so every
	 * instance reports the same value.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public String getBigpicpath() {
		return bigpicpath;
	}

	public void setBigpicpath(String bigpicpath) {
		this.bigpicpath = bigpicpath;
	}

	public String getCommvid() {
		return commvid;
	}

	public void setCommvid(String commvid) {
		this.commvid = commvid;
	}

	public int getHd() {
		return hd;
	}

	public void setHd(int hd) {
		this.hd = hd;
	}

	public String getLogocoors() {
		return logocoors;
	}

	public void setLogocoors(String logocoors) {
		this.logocoors = logocoors;
	}

	

	public String getProfitAddr() {
		return profitAddr;
	}

	public void setProfitAddr(String profitAddr) {
		this.profitAddr = profitAddr;
	}

	public String getSndap2p() {
		return sndap2p;
	}

	public void setSndap2p(String sndap2p) {
		this.sndap2p = sndap2p;
	}

	public int getR() {
		return r;
	}

	public void setR(int r) {
		this.r = r;
	}

	

	public int getMediasrc() {
		return mediasrc;
	}

	public void setMediasrc(int mediasrc) {
		this.mediasrc = mediasrc;
	}

	public int getVtype() {
		return vtype;
	}

	public void setVtype(int vtype) {
		this.vtype = vtype;
	}

	public int getVtime() {
		return vtime;
	}

	public void setVtime(int vtime) {
		this.vtime = vtime;
	}

	public int getVtimems() {
		return vtimems;
	}

	public void setVtimems(int vtimems) {
		this.vtimems = vtimems;
	}

	public String getVideosize() {
		return videosize;
	}

	public void setVideosize(String videosize) {
		this.videosize = videosize;
	}

	public String getF() {
		return f;
	}

	public void setF(String f) {
		this.f = f;
	}

	



}
