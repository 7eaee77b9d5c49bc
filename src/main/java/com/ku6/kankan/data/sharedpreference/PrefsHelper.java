/*
 * Names the preference keys the app uses and wraps each in a typed getter and setter over the
 * Prefs store. init passes the application context and a fixed file name to Prefs, and every other
 * method reads or writes one key through Prefs. Login info is the one structured value: Gson turns
 * it into JSON on save and parses it back on load. The rest are stored as plain booleans, ints or
 * strings.
 */
package com.ku6.kankan.data.sharedpreference;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.utils.Ku6Log;

/**
 * Prefs Helper.
 */
@SuppressWarnings("WeakerAccess")
public class PrefsHelper {

    private static final String LOG_TAG = "PrefsHelper";

    private static final String PREFERENCE_FILE_NAME = "BeautyLivePrefs";

    private static final String KEY_IS_FIRST_RUN = "isFirstRun";
    private static final String KEY_IS_ROOM_PIC = "isRoomPic";
    private static final String KEY_LOGIN_INFO = "loginInfo";
    private static final String LOGIN_USER_COOKIES = "loginusercookies";
    private static final String KEY_IS_CONTINUE_PLAY = "continueplay";
    private static final String LASTRUNTIME = "lastruntime";
    private static final String ISLIKE = "islike";
    private static final String COMMENTNUM = "commentnum";
    private static final String LIKENUM = "likenum";
    private static final String PUSHSTATE = "pushstate";
    private static final String DHID = "dhid";
    private static final String UNREADNUM = "unreadnum";
    private static final String READSTRING = "readedstring";
    private static final String READNOTIFICATIONSTRING = "readnotificationstring";

    public static void init(Context context) {
        // Hands Prefs the application context rather than whatever context the caller passed, such
        // as an activity.
        Prefs.init(context.getApplicationContext(), PREFERENCE_FILE_NAME);
    }

    public static boolean GetContinuePlay() {
        // Passes true as the default value; getIsFirstRun and GetPushState do the same.
        return Prefs.get(KEY_IS_CONTINUE_PLAY, true);
    }

    public static void SetContinuePlay(boolean continuePlay) {
        Prefs.set(KEY_IS_CONTINUE_PLAY, continuePlay);
    }

    public static boolean getIsFirstRun() {
        return Prefs.get(KEY_IS_FIRST_RUN, true);
    }

    public static void setIsFirstRun(boolean isFirstRun) {
        Prefs.set(KEY_IS_FIRST_RUN, isFirstRun);
    }

    public static void setLoginInfo(@NonNull LoginEntity info) {
        // Gson turns the entity into one JSON string, so the whole object is stored under a single
        // key.
        String LoginInfoToSp = new Gson().toJson(info);
        Ku6Log.d(LOG_TAG, "Saving login info.");
        Prefs.set(KEY_LOGIN_INFO, LoginInfoToSp);
    }

    public static void removeLoginInfo() {
        Ku6Log.d(LOG_TAG, "Removing login info.");
        Prefs.remove(KEY_LOGIN_INFO);
    }

    @Nullable
    public static LoginEntity getLoginInfo() {
        String info = Prefs.getString(KEY_LOGIN_INFO);
        Ku6Log.i(LOG_TAG, "Loading login info.");
        // TextUtils.isEmpty treats both null and an empty string as absent, giving null; otherwise
        // Gson rebuilds a LoginEntity from the stored JSON.
        return TextUtils.isEmpty(info) ? null : new Gson().fromJson(info, LoginEntity.class);
    }

    //Cookies 存储
    public static void SaveCookies(String sessionId) {
        Ku6Log.d(LOG_TAG, "Saving login cookies.");
        Prefs.set(LOGIN_USER_COOKIES, sessionId);
    }

    //Cookies 取值
    public static String GetCookies(){
        String cookies = null;

        // Reads the key twice; a non-null value is returned as read, and otherwise cookies stays
        // null.
        if (Prefs.getString(LOGIN_USER_COOKIES) !=null){
            cookies = Prefs.getString(LOGIN_USER_COOKIES);
        }
        return cookies;
    }
    //点赞  存储和取值
    public static void SaveLike(int likecount) {

        Prefs.set(ISLIKE, likecount);
    }
    public static int GetLike() {
        int islike = 0;

        // A nonzero stored value is returned; otherwise the method returns 0. GetNum and
        // GetLikeNum follow the same pattern.
        if (Prefs.getInt(ISLIKE) != 0) {
            islike = Prefs.getInt(ISLIKE);
        }
        return islike;
    }

    //评论数量  存储和取值
    public static void SaveNum(int Num) {

        Prefs.set(COMMENTNUM, Num);
    }
    public static int GetNum() {
        int Num = 0;

        if (Prefs.getInt(COMMENTNUM) != 0) {
            Num = Prefs.getInt(COMMENTNUM);
        }
        return Num;
    }
    //视频点赞数量  存储和取值
    public static void SaveLikeNum(int Num) {

        Prefs.set(LIKENUM, Num);
    }
    public static int GetLikeNum() {
        int Num = 0;

        if (Prefs.getInt(LIKENUM) != 0) {
            Num = Prefs.getInt(LIKENUM);
        }
        return Num;
    }
    //关闭或开启推送
    public static void SetPushState(boolean isOpen) {

        Prefs.set(PUSHSTATE, isOpen);
    }
    public static boolean GetPushState() {

        return Prefs.get(PUSHSTATE, true);
    }
    public static void SetDhid(String dhid) {

        Prefs.set(DHID, dhid);
    }
    public static String  GetDhid() {

        // Returned exactly as Prefs.getString gives it, with no null or empty check here.
        return Prefs.getString(DHID);
    }

    public static void saveUnReadNum(int unReadNum) {

        Prefs.set(UNREADNUM, unReadNum);
    }

    public static int getUnReadNum() {

        // Unlike GetLike and the other counters, this returns the result of Prefs.getInt directly,
        // without a zero check.
        return Prefs.getInt(UNREADNUM);
    }

    public static void saveReadString(String readString) {

        Prefs.set(READSTRING, readString);
    }

    public static String  getReadString() {

        return Prefs.getString(READSTRING);
    }

    public static void saveReadSystemNotificationString(String readString) {

        Prefs.set(READNOTIFICATIONSTRING, readString);
    }

    public static String  getReadSystemNotificationString() {

        return Prefs.getString(READNOTIFICATIONSTRING);
    }

}
