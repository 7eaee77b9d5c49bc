/*
 * The logged-in user: uid, access token, nick, icon and sign. Only nick and sign can be changed
 * after it is built.
 */
package com.ku6.kankan.entity;

/**
 * 登录用户信息, 以 Gson 存入 PrefsHelper
 */
public class LoginEntity {

    private String uid;
    private String accessToken;
    private String nick;
    private String icon;
    private String sign;

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNick() {
        return nick;
    }

    /**
     * Lets a changed nick be stored without a new login.
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
