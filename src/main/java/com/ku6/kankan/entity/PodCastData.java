/*
 * Holds one podcaster's profile as a Serializable bean. It stores display texts, a status, two
 * time values and counts of videos, followers and followings, each read and written through a
 * plain getter and setter pair. PodCastEntity pairs one of these with a list of PodCastVideoData.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

public class PodCastData implements  Serializable {
	/**
	 * Fixed at 1, so serialized instances keep the same version identifier across builds as long
	 * as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String nick;
	private String icon;
	private String signature;
	/**
	 * All numeric fields are primitive longs, so an unset value reads as 0 rather than null, and
	 * callers cannot tell "unset" from a real zero.
	 */
	private long status;
	private long regtime;
	private long lastModified;	
	private long userid;
	private long num_video;
	private long num_followers;
	private long num_followings;	
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public long getStatus() {
		return status;
	}
	public void setStatus(long status) {
		this.status = status;
	}
	public long getRegtime() {
		return regtime;
	}
	public void setRegtime(long regtime) {
		this.regtime = regtime;
	}
	public long getLastModified() {
		return lastModified;
	}
	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public long getNum_video() {
		return num_video;
	}
	public void setNum_video(long num_video) {
		this.num_video = num_video;
	}
	public long getNum_followers() {
		return num_followers;
	}
	public void setNum_followers(long num_followers) {
		this.num_followers = num_followers;
	}
	public long getNum_followings() {
		return num_followings;
	}
	public void setNum_followings(long num_followings) {
		this.num_followings = num_followings;
	}
	/**
	 * Static accessor for the serialization constant, which is never reassigned.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
