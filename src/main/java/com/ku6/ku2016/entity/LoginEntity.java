/*
 * Holds one login result: an int status, a message, and the user's id, nickname, gender, avatar
 * and phone-binding state as plain properties. Every field except status is a String. status reads
 * 0 when never set, which cannot be told apart from a real 0.
 */
package com.ku6.ku2016.entity;

/**
 * 登录回复 {status:1, msgInfo, bindPhoneStatus, uid, nick, gender, icon}，
 * 也是 Ku6SharedPreference 里保存的登录用户。
 */
public class LoginEntity {
    private int status;
    private String msgInfo;
    /**
     * A code kept as a string, so checks against it compare text with equals, not numbers.
     */
    private String bindPhoneStatus;
    private String uid;
    private String nick;
    private String gender;
    private String icon;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public String getBindPhoneStatus() {
        return bindPhoneStatus;
    }

    public void setBindPhoneStatus(String bindPhoneStatus) {
        this.bindPhoneStatus = bindPhoneStatus;
    }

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
