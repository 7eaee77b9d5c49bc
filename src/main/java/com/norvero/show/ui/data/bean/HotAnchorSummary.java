/*
 * Holds one live room's fields, filled by Gson, and carries them between screens through a Parcel.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, ten
 * strings with one int in eighth place, and CREATOR builds instances through that constructor.
 * Only id, poster, currentRoomNum and roomtype have setters. The other fields stay as parsed or
 * unparcelled.
 */
package com.norvero.show.ui.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live room of Anchor/hotNew and the live lists, handed to PlayerFragment as a Parcelable.
 * id is the anchor's user id; broadcasting "y" means live now; roomtype "0" is an open room,
 * "1" a paid one.
 */
public class HotAnchorSummary implements Parcelable {
    private String id;
    private String nickname;
    private String avatar;
    private String city;
    private String title;
    private String poster;
    private String snap;
    /**
     * A plain int, so it stays 0 when the reply omits it.
     */
    private int onlineCount;
    private String currentRoomNum;
    private String broadcasting;
    private String roomtype;

    /**
     * Every field starts null and onlineCount starts at 0.
     */
    public HotAnchorSummary() {
    }

    /**
     * A Parcel holds no field names, so this order must match writeToParcel read for write.
     * Swapping two readString calls silently swaps their values, and moving readInt shifts every
     * later field.
     */
    protected HotAnchorSummary(Parcel in) {
        id = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        city = in.readString();
        title = in.readString();
        poster = in.readString();
        snap = in.readString();
        onlineCount = in.readInt();
        currentRoomNum = in.readString();
        broadcasting = in.readString();
        roomtype = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(city);
        dest.writeString(title);
        dest.writeString(poster);
        dest.writeString(snap);
        // Written between snap and currentRoomNum; the constructor reads it at the same position.
        dest.writeInt(onlineCount);
        dest.writeString(currentRoomNum);
        dest.writeString(broadcasting);
        dest.writeString(roomtype);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents flags.
        return 0;
    }

    /**
     * Parcel unmarshalling looks this field up by the name CREATOR, so it must stay public static
     * final.
     */
    public static final Creator<HotAnchorSummary> CREATOR = new Creator<HotAnchorSummary>() {
        @Override
        public HotAnchorSummary createFromParcel(Parcel in) {
            return new HotAnchorSummary(in);
        }

        @Override
        public HotAnchorSummary[] newArray(int size) {
            // The array's slots all start null.
            return new HotAnchorSummary[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getSnap() {
        return snap;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public String getCurrentRoomNum() {
        return currentRoomNum;
    }

    public void setCurrentRoomNum(String currentRoomNum) {
        this.currentRoomNum = currentRoomNum;
    }

    public String getBroadcasting() {
        return broadcasting;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }
}
