/*
 * Collects a QQ login's token, openid, expiry and display name into one object. It is built either
 * through the static parseAccessToken factory or through the setters.
 */
package com.ku6.ku2016.entity;

import java.util.Map;

/**
 * QQ 授权结果：access token、openid、有效期和 QQ 昵称，由 QQAccessTokenKeeper 保存。
 */
public class QQOauth2AccessToken {
    private String token;
    private String openid;
    /**
     * Kept as the raw string passed in; no conversion to a time happens here.
     */
    private String expires_in;
    private String screenName;

    /**
     * data 是取 QQ 用户资料的结果，昵称在 "screen_name" 下；其余三项来自授权。
     */
    public static QQOauth2AccessToken parseAccessToken(Map<String, String> data, String openid,
                                                       String token, String expires_in) {
        // token, openid and expires_in are copied as given, even when they are null.
        QQOauth2AccessToken accessToken = new QQOauth2AccessToken();
        accessToken.setToken(token);
        accessToken.setOpenid(openid);
        accessToken.setExpires_in(expires_in);
        // A null data map leaves screenName null instead of throwing. A map without the key also
        // gives null, because Map.get returns null for absent keys.
        if (data != null) {
            accessToken.setScreenName(data.get("screen_name"));
        }
        return accessToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
