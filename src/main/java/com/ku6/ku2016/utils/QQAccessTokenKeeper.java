/*
 * Saves the token, openid, expiry and screen name of a QQ access token as strings in one private
 * SharedPreferences file, and rebuilds the token object from that file. readAccessToken returns
 * something only after writeAccessToken has stored a token. Each write overwrites the previous
 * values key by key.
 */
package com.ku6.ku2016.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ku6.ku2016.entity.QQOauth2AccessToken;

/**
 * 把 QQ 授权结果保存在 SharedPreferences 中，供第三方登录请求读取。
 */
public class QQAccessTokenKeeper {
    private static final String PREFERENCES_NAME = "qq_access_token";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_OPENID = "openid";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_SCREEN_NAME = "screenName";

    public static void writeAccessToken(Context context, QQOauth2AccessToken token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_TOKEN, token.getToken());
        editor.putString(KEY_OPENID, token.getOpenid());
        editor.putString(KEY_EXPIRES_IN, token.getExpires_in());
        editor.putString(KEY_SCREEN_NAME, token.getScreenName());
        // commit saves to disk before returning, so it blocks the calling thread for that time.
        editor.commit();
    }

    /**
     * 没有保存过 token 时返回 null。
     */
    public static QQOauth2AccessToken readAccessToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String token = pref.getString(KEY_TOKEN, null);
        // Only the token key decides whether anything was saved; the other fields are optional.
        if (token == null) {
            return null;
        }
        QQOauth2AccessToken accessToken = new QQOauth2AccessToken();
        accessToken.setToken(token);
        // Missing fields fall back to empty strings, so a returned token never carries a null
        // openid, expiry or screen name.
        accessToken.setOpenid(pref.getString(KEY_OPENID, ""));
        accessToken.setExpires_in(pref.getString(KEY_EXPIRES_IN, ""));
        accessToken.setScreenName(pref.getString(KEY_SCREEN_NAME, ""));
        return accessToken;
    }
}
