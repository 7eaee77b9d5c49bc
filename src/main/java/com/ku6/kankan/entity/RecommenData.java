/*
 * Holds a recommended user's profile and counters plus a watched flag, as a Serializable bean.
 * Unlike PodCastData, it stores userid boxed and exposes its follower count through accessors
 * named num_friends.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

public class RecommenData implements  Serializable {
	private static final long serialVersionUID = 1L;

	private String nick;
	private String icon;
	private String signature;
	private long status;
	private long regtime;
	private long lastModified;
	/**
	 * userid is a boxed Long that starts as null, but getUserid returns a primitive long. Until
	 * setUserid runs, getUserid returns 0.
	 */
	private Long userid;
	private long num_video;
	private long num_followings;
	private long num_followers;
	/**
	 * Defaults to false. The accessors use the boolean bean form isWatched/setWatched, so the
	 * property name is watched.
	 */
	private boolean isWatched;

	public boolean isWatched() {
		return isWatched;
	}

	public void setWatched(boolean watched) {
		isWatched = watched;
	}

	public long getNum_video() {
		return num_video;
	}

	public void setNum_video(long num_video) {
		this.num_video = num_video;
	}

	public long getNum_followings() {
		return num_followings;
	}

	public void setNum_followings(long num_followings) {
		this.num_followings = num_followings;
	}

	/**
	 * Reads the num_followers field, and setNum_friends writes it. No accessor carries that
	 * field's own name, so anything mapping properties by accessor name sees it as num_friends.
	 */
	public long getNum_friends() {
		return num_followers;
	}

	public void setNum_friends(long num_friends) {
		this.num_followers = num_friends;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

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
		// Unboxing a null Long would throw NullPointerException, so the null check has to come
		// before the conversion.
		return userid == null ? 0L : userid;
	}

	/**
	 * The primitive argument is autoboxed, so once set the field cannot return to null through
	 * this class.
	 */
	public void setUserid(long userid) {
		this.userid = userid;
	}

}
