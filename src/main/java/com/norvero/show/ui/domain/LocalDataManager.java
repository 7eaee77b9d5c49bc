package com.norvero.show.ui.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.norvero.show.ui.data.bean.LoginInfo;

/**
 * Keeps the logged-in user of the live screens, in memory and as JSON in the preferences, so
 * that a login survives a restart. Singleton; init(Context) hands it the application's
 * preferences and must run before the first read (the screens' base classes call it in onCreate).
 * Before init, the login lives in memory only.
 */
public class LocalDataManager {

    private static final String PREFERENCE_FILE_NAME = "BeautyLivePrefs";
    private static final String KEY_LOGIN_INFO = "loginInfo";

    private static LocalDataManager instance;
    private static SharedPreferences sPrefs;

    private LoginInfo mLoginInfo;

    private LocalDataManager() {
    }

    public static void init(Context context) {
        sPrefs = context.getApplicationContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static LocalDataManager getInstance() {
        if (instance == null) {
            synchronized (LocalDataManager.class) {
                if (instance == null) {
                    instance = new LocalDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Updates the in-memory copy and the stored JSON together.
     */
    public void saveLoginInfo(@NonNull LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        if (sPrefs != null) {
            sPrefs.edit().putString(KEY_LOGIN_INFO, new Gson().toJson(loginInfo)).apply();
        }
    }

    public void clearLoginInfo() {
        mLoginInfo = null;
        if (sPrefs != null) {
            sPrefs.edit().remove(KEY_LOGIN_INFO).apply();
        }
    }

    /**
     * The logged-in user, or null when nobody is logged in. Read from the preferences while
     * nothing is cached.
     */
    public LoginInfo getLoginInfo() {
        if (mLoginInfo == null && sPrefs != null) {
            String json = sPrefs.getString(KEY_LOGIN_INFO, null);
            if (json != null) {
                mLoginInfo = new Gson().fromJson(json, LoginInfo.class);
            }
        }
        return mLoginInfo;
    }
}
