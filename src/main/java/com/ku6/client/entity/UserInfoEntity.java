/*
 * Holds a user's profile fields and, for logins, the result, message, result code and token. It is
 * Serializable so an instance can be passed or saved whole; every field is a String, null until
 * set.
 */
package com.ku6.client.entity;

import java.io.Serializable;

/**
 * 用户信息：登录结果和达人列表共用。
 */
public class UserInfoEntity implements Serializable {
    /**
     * Kept fixed so instances serialized earlier still deserialize; changing it makes Java reject
     * those with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String uid;
    private String nick;
    private String currenttime;
    private String gender;
    private String birthday;
    private String icon;
    private String channelviewed;
    /**
     * followings, followers and uploads are counts kept as text; nothing here parses them, so a
     * non-numeric value is stored unchanged.
     */
    private String followings;
    private String followers;
    private String uploads;
    /**
     * result, msgText, resultcode and token are filled only for login replies; in list entries
     * they stay null unless a setter is called.
     */
    private String result;
    private String msgText;
    private String resultcode;
    /**
     * Held in plain form and written out with the rest of the object when it is serialized.
     */
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getCurrenttime() {
        return currenttime;
    }

    public void setCurrenttime(String currenttime) {
        this.currenttime = currenttime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getChannelviewed() {
        return channelviewed;
    }

    public void setChannelviewed(String channelviewed) {
        this.channelviewed = channelviewed;
    }

    public String getFollowings() {
        return followings;
    }

    public void setFollowings(String followings) {
        this.followings = followings;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getUploads() {
        return uploads;
    }

    public void setUploads(String uploads) {
        this.uploads = uploads;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
