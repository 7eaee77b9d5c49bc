/*
 * Holds one channel entry (room ids, tree status, name, online count, icon URL, recommend flag,
 * note, local path and package info) and moves it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that same order
 * into a new object through the setters, so the two must always be changed together. The getters
 * and setters are plain field access with no checks. Null strings pass through the parcel
 * unchanged.
 */
package com.minenex.ispeak.common;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeMobileChannel implements Parcelable {

	public String getPackageinfo() {
		return packageinfo;
	}

	public void setPackageinfo(String packageinfo) {
		this.packageinfo = packageinfo;
	}

	private int innerroomid;// 房间id
	private int showroomid;
	private int subroomid;// 栏目id
	private int treestatus;// 是否有下级栏目
	private String name;// 栏目名称
	private int online;// 在线人数
	private String iconurl;// 推荐图标
	private int recommendstatus;
	private String note;// 栏目简介
	private String packageinfo;
	private String localPath;
	
	/**
	 * Rebuilds an instance by reading four ints, name, an int, iconurl, an int, note, then
	 * localPath and packageinfo. A Parcel has no field tags, so any mismatch with writeToParcel
	 * would shift every later value into the wrong field or type.
	 */
	public static final Parcelable.Creator<HomeMobileChannel> CREATOR = new Parcelable.Creator<HomeMobileChannel>() {
		@Override
		public HomeMobileChannel createFromParcel(Parcel source) {
			HomeMobileChannel obj = new HomeMobileChannel();
			obj.setInnerroomid(source.readInt());
			obj.setShowroomid(source.readInt());
			obj.setSubroomid(source.readInt());
			obj.setTreestatus(source.readInt());
			obj.setName(source.readString());
			obj.setOnline(source.readInt());
			obj.setIconurl(source.readString());
			obj.setRecommendstatus(source.readInt());
			obj.setNote(source.readString());
			obj.setLocalPath(source.readString());
			obj.setPackageinfo(source.readString());
			return obj;
		}

		@Override
		public HomeMobileChannel[] newArray(int size) {
			return new HomeMobileChannel[size];
		}
	};

	public int getInnerroomid() {
		return innerroomid;
	}

	public void setInnerroomid(int innerroomid) {
		this.innerroomid = innerroomid;
	}

	public int getShowroomid() {
		return showroomid;
	}

	public void setShowroomid(int showroomid) {
		this.showroomid = showroomid;
	}

	public int getSubroomid() {
		return subroomid;
	}

	public void setSubroomid(int subroomid) {
		this.subroomid = subroomid;
	}

	public int getTreestatus() {
		return treestatus;
	}

	public void setTreestatus(int treestatus) {
		this.treestatus = treestatus;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public int getRecommendstatus() {
		return recommendstatus;
	}

	public void setRecommendstatus(int recommendstatus) {
		this.recommendstatus = recommendstatus;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	
	@Override
	public String toString() {
		// Debug text that includes every field. String concatenation prints null fields as the
		// word "null" instead of throwing.
		return ("HomeMobileChannel [innerroomid=" + innerroomid
				+ ", showroomid=" + showroomid + ", subroomid=" + subroomid
				+ ", treestatus=" + treestatus + ", name=" + name + ", online="
				+ online + ", iconurl=" + iconurl + ", recommendstatus="
				+ recommendstatus + ", note=" + note + ",localPath="+localPath+"packageinfo:"+packageinfo+"]");
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(innerroomid);
		dest.writeInt(showroomid);
		dest.writeInt(subroomid);
		dest.writeInt(treestatus);
		dest.writeString(name);
		dest.writeInt(online);
		dest.writeString(iconurl);
		dest.writeInt(recommendstatus);
		dest.writeString(note);
		dest.writeString(localPath);
		dest.writeString(packageinfo);
	}
}
