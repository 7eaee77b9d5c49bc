/*
 * Carries six string fields of a user between screens through a Parcel. The Parcel constructor
 * reads them in exactly the order writeToParcel writes them: id, avatar, nickname, city, level,
 * snap. snap has a setter but no getter, so it is only stored and parcelled.
 */
package com.norvero.show.ui.data.bean.me;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as shown on the room's user card and passed to the real-name screens.
 */
public class UserInfo implements Parcelable {
    private String id;
    private String avatar;
    private String nickname;
    private String city;
    private String level;
    private String snap;

    public UserInfo() {
    }

    /**
     * Each read must match the write at the same position, because a Parcel keeps no field names.
     * Reordering either side swaps values without any error.
     */
    protected UserInfo(Parcel in) {
        id = in.readString();
        avatar = in.readString();
        nickname = in.readString();
        city = in.readString();
        level = in.readString();
        snap = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(avatar);
        dest.writeString(nickname);
        dest.writeString(city);
        dest.writeString(level);
        dest.writeString(snap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by Parcel unmarshalling under the name CREATOR, so it must stay public static final.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // The returned array's slots all start null.
            return new UserInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * This is the only access to snap; nothing here reads it back except writeToParcel.
     */
    public void setSnap(String snap) {
        this.snap = snap;
    }
}
