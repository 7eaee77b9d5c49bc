/*
 * Another form of login user info, with uid, nick, gender, icon and phone-binding status. Every
 * field is a string with both a getter and a setter.
 */
package com.ku6.kankan.entity;

/**
 * 登录用户信息 (Ku6SharedPreference)
 */
public class LoginEntity1 {

    private String uid;
    private String nick;
    private String gender;
    private String icon;
    private String bindPhoneStatus;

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

    /**
     * The status is kept as a string, not a boolean.
     */
    public String getBindPhoneStatus() {
        return bindPhoneStatus;
    }

    public void setBindPhoneStatus(String bindPhoneStatus) {
        this.bindPhoneStatus = bindPhoneStatus;
    }
}
