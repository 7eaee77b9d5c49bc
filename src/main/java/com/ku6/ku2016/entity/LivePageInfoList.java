/*
 * Carries one live-room summary and implements Android Parcelable so it can pass between
 * components inside a Parcel. writeToParcel writes the six string fields in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Adding or reordering a field means changing both together, or values land in the wrong fields.
 * The no-arg constructor leaves every field null, and the seven-argument constructor fills id,
 * nickname and curroomnum from its first three arguments.
 */
package com.ku6.ku2016.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LivePageInfoList implements Parcelable {

	private String id;
	private String nickname;
	private String curroomnum;
	private String bigpic;
	private String sid;
    private String broadcasting;
	public String getBigpic() {
		return bigpic;
	}
	public void setBigpic(String bigpic) {
		this.bigpic = bigpic;
	}
	public String getBroadcasting() {
		return broadcasting;
	}
	public void setBroadcasting(String broadcasting) {
		this.broadcasting = broadcasting;
	}
	public String getCurroomnum() {
		return curroomnum;
	}
	public void setCurroomnum(String curroomnum) {
		this.curroomnum = curroomnum;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the parcel layout; a null string is written and later read back as
		// null.
		dest.writeString(this.id);
		dest.writeString(this.nickname);
		dest.writeString(this.curroomnum);
		dest.writeString(this.bigpic);
		dest.writeString(this.sid);
		dest.writeString(this.broadcasting);
	}

	public LivePageInfoList() {
	}

	/**
	 * Reads the six strings in exactly the order writeToParcel wrote them.
	 */
	protected LivePageInfoList(Parcel in) {
		this.id = in.readString();
		this.nickname = in.readString();
		this.curroomnum = in.readString();
		this.bigpic = in.readString();
		this.sid = in.readString();
		this.broadcasting = in.readString();
	}

	/**
	 * Parcel locates this object only through a public static final field named exactly CREATOR
	 * when rebuilding instances.
	 */
	public static final Creator<LivePageInfoList> CREATOR = new Creator<LivePageInfoList>() {
		@Override
		public LivePageInfoList createFromParcel(Parcel source) {
			return new LivePageInfoList(source);
		}

		@Override
		public LivePageInfoList[] newArray(int size) {
			// Returns an array of nulls sized for the caller to fill.
			return new LivePageInfoList[size];
		}
	};

    public LivePageInfoList(String streamId, String nickName, String currentRoomNum, String picUrl, String city, int viewers, String avatar) {
        this.id = streamId;
        this.nickname = nickName;
        this.curroomnum = currentRoomNum;
    }
}
