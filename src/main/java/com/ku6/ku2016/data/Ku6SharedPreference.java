/*
 * Persists app settings and login state through Android SharedPreferences, with static methods
 * that each open a named preferences file in private mode and read or write a single key, saving
 * with commit. Most settings live in a file named after their own key. The login flag, auto-login
 * flag, cookies and user profile fields all share the LOGIN_USER_INFO file, so clearing that file,
 * as Logoff does, removes them together. Getters fall back to defaults when nothing is stored: an
 * empty string, 0, false, or true for the upload network type. Savers return the success flag from
 * commit.
 */
package com.ku6.ku2016.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ku6.ku2016.entity.LoginEntity;
import com.ku6.ku2016.utils.Ku6Log;

public class Ku6SharedPreference {

    /**
     * 登录
     */
    private static final String IS_LOGIN = "islogin";//登录
    private static final String IS_AUTO_LOGIN = "isautologin";//自动登录
    private static final String IS_RUNNED = "isrunned";//是否运行过
    private static final String LOGIN_USER_COOKIES = "loginusercookies";//登录cookies
    private static final String LOGIN_USER_INFO = "loginuserinfo";//用户信息
    /**
     * UPDATEVERSION names the preferences file and NEWVERSION the key inside it, and the
     * ignore-version getter and setter use the two together.
     */
    private static final String UPDATEVERSION = "updateversion";//版本更新
    private static final String NEWVERSION = "newversion";//最新版本
    private static final String PLATFORM = "platform";//平台


    // 上传文件网络类型
    private static final String UPLOAD_FILE_NETWORK_TYPE = "uploadfilnetworktype";
    // 播放视频清晰度
    private static final String PLAYVIDEO_CLARITY = "playvideoclarity";
    // 统计数据
    private static final String NOTIFYPLAY_JSONARRAY = "notifyplayjsonarray";


    /**
     * 保存所有统计数据JsonArray字符串
     *
     * @param context
     * @param jsonArray
     * @return
     */
    public static boolean SaveNotifyPlayJsonStr(Context context, String jsonArray) {
        // The whole array string is replaced on each save and nothing is appended, so callers must
        // pass the complete array, earlier entries included.
        SharedPreferences settings = context.getSharedPreferences(NOTIFYPLAY_JSONARRAY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(NOTIFYPLAY_JSONARRAY, jsonArray);
        return editor.commit();
    }

    /**
     * 获取所有统计数据JsonArray字符串
     *
     * @param context
     * @return
     */
    public static String GetNotifyPlayJsonStr(Context context) {
        SharedPreferences settings = context.getSharedPreferences(NOTIFYPLAY_JSONARRAY,
                Context.MODE_PRIVATE);
        // Returns "" when nothing has been saved yet, so a parser receives an empty string rather
        // than null.
        String jsonArrayStr = settings.getString(NOTIFYPLAY_JSONARRAY, "");
        return jsonArrayStr;
    }

    /**
     * 获取视频清晰度
     *
     * @param context
     * @return 清晰度，默认为0
     */
    public static int getClarity(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PLAYVIDEO_CLARITY,
                Context.MODE_PRIVATE);
        // Stays 0 until SaveClarity has been called at least once.
        int clarityId = settings.getInt(PLAYVIDEO_CLARITY, 0);
        return clarityId;
    }

    /**
     * 保存视频清晰度
     *
     * @param context
     * @param clarityId 清晰度
     * @return
     */
    public static boolean SaveClarity(Context context, int clarityId) {
        SharedPreferences settings = context.getSharedPreferences(PLAYVIDEO_CLARITY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PLAYVIDEO_CLARITY, clarityId);
        return editor.commit();
    }


    /**
     * 获取上传文件网络类型
     *
     * @param context
     * @return 上传文件网络类型，默认为true；旧版以int保存时0视为true
     */
    public static boolean getUploadFileNetworkType(Context
                                                           context) {
        // Starts as true, so a missing key or a stored boolean decides the result, and the catch
        // branch overrides it only for an int value.
        boolean networkType = true;
        SharedPreferences settings = context.getSharedPreferences(UPLOAD_FILE_NETWORK_TYPE,
                Context.MODE_PRIVATE);
        try {
            // Android's getBoolean throws ClassCastException when the key holds a value of another
            // type, such as an int, which sends control to the catch branch.
            networkType = settings.getBoolean(UPLOAD_FILE_NETWORK_TYPE, true);
        } catch (Exception e) {
            int networkTypeTmp = settings.getInt(UPLOAD_FILE_NETWORK_TYPE,
                    0);
            // An int is mapped back to a boolean, so a stored 0 gives true and a stored 1, or any
            // other nonzero value, gives false.
            if (networkTypeTmp == 0) {
                networkType = true;
            } else {
                networkType = false;
            }

            e.printStackTrace();
        }
        return networkType;
    }

    /**
     * 保存上传文件网络类型
     *
     * @param context
     * @param networkType 上传文件网络类型
     * @return
     */
    public static boolean SaveUploadFileNetworkType(Context
                                                            context, boolean networkType) {
        SharedPreferences settings = context.getSharedPreferences(UPLOAD_FILE_NETWORK_TYPE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Writing a boolean replaces any int stored under the same key, so later reads no longer
        // reach the catch branch in getUploadFileNetworkType.
        editor.putBoolean(UPLOAD_FILE_NETWORK_TYPE, networkType);
        return editor.commit();
    }

    /**
     * 获取Cookies
     *
     * @param context
     * @return
     */
    public static String GetCookies(Context context) {
        String cookies = null;
        if (context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE) == null)
            return cookies;
        SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO,
                Context.MODE_PRIVATE);
        // Returns "" when no cookies were saved, or after Logoff or clearLoginUserInfo has removed
        // the key.
        cookies = settings.getString(LOGIN_USER_COOKIES, "");
        return cookies;
    }

    /**
     * 保存Cookies
     *
     * @param context
     * @param cookies
     * @return
     */
    public static boolean SaveCookies(Context context, String cookies) {
        // Cookies are kept in the LOGIN_USER_INFO file beside the profile fields, so
        // clearLoginUserInfo deletes them as well.
        SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(LOGIN_USER_COOKIES, cookies);
        return editor.commit();
    }

    /**
     * 保存运行状态
     *
     * @param context
     * @param isRunned
     * @return
     */
    public static boolean SaveRunedStatus(Context context, boolean isRunned) {
        SharedPreferences settings = context.getSharedPreferences(IS_RUNNED,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_RUNNED, isRunned);
        return editor.commit();
    }

    /**
     * 判断运行状态
     */

    public static boolean IsRuned(Context context) {
        SharedPreferences settings = context.getSharedPreferences(IS_RUNNED,
                Context.MODE_PRIVATE);
        // Stays false until SaveRunedStatus(true) has been committed, which lets callers tell a
        // first launch apart from later ones.
        boolean isRunned = settings.getBoolean(IS_RUNNED, false);
        return isRunned;
    }

    /**
     * 设置登录用户基本信息
     *
     * @param context
     * @param login
     * @param userEntity
     */
    public static void setLogin(Context context, boolean login, boolean isAutoLogin, LoginEntity userEntity) {
        // When login is false nothing is written and nothing is cleared, so signing out has to go
        // through clearLoginUserInfo or Logoff.
        if (login) {
            saveLoginUserInfo(context, isAutoLogin, userEntity);
        }
    }

    /**
     * 保存登录用户基本信息
     *
     * @param context
     * @param userEntity
     */
    private static boolean saveLoginUserInfo(Context context, boolean isAutoLogin, LoginEntity userEntity) {
        // A null entity writes nothing and returns false, and any earlier login data stays in
        // place.
        if (userEntity != null) {
            Ku6Log.e("saveLoginUserInfo");
            SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // The login flags go into the same commit as the profile fields, so isLogin and
            // isAutoLogin change only when the profile is written too.
            editor.putBoolean(IS_LOGIN, true);
            editor.putBoolean(IS_AUTO_LOGIN, isAutoLogin);
            // uid and gender are joined with "" so they are stored as strings, and
            // getLoginUserInfo reads them back with getString.
            editor.putString("uid", "" + userEntity.getUid());
            editor.putString("nick", userEntity.getNick());
            editor.putString("gender", "" + userEntity.getGender());
            editor.putString("icon", userEntity.getIcon());
            Ku6Log.e("Ku6Login=getLoginUserInfo=" + userEntity.getBindPhoneStatus());
            editor.putString("bindPhoneStatus", userEntity.getBindPhoneStatus());
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * 获取登录用户基本信息
     *
     * @param context
     * @return
     */
    public static LoginEntity getLoginUserInfo(Context context) {
        // Always returns a new entity and never null, and when nobody has logged in every field is
        // "", so callers need isLogin to tell the two cases apart.
        LoginEntity userEntity = new LoginEntity();
        SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        userEntity.setUid(settings.getString("uid", ""));
        userEntity.setNick(settings.getString("nick", ""));
        userEntity.setGender(settings.getString("gender", ""));
        userEntity.setIcon(settings.getString("icon", ""));
        userEntity.setBindPhoneStatus(settings.getString("bindPhoneStatus", ""));
        Ku6Log.e("Ku6Login=getLoginUserInfo=" + userEntity.getBindPhoneStatus());
        Ku6Log.e("Ku6Login=getLoginUserInfo=" + userEntity.getBindPhoneStatus());
        return userEntity;
    }

    /**
     * 是否已登录
     *
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        // Returns false when no login was ever saved or after clearLoginUserInfo has emptied the
        // file.
        return settings.getBoolean(IS_LOGIN, false);
    }

    /**
     * 获取忽略的版本号
     *
     * @param context
     * @return
     */
    public static String getIgnoreVersionName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(UPDATEVERSION, Context.MODE_PRIVATE);
        // "" means no version has been ignored yet, and otherwise the value is whatever string
        // ignoreThisVersion last stored.
        return settings.getString(NEWVERSION, "");
    }

    /**
     * 忽略此版本号
     *
     * @param context
     * @param newVersion
     * @return
     */
    public static boolean ignoreThisVersion(Context context, String newVersion) {
        SharedPreferences settings = context.getSharedPreferences(UPDATEVERSION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Each call overwrites the previous value, so only the most recently ignored version is
        // remembered.
        editor.putString(NEWVERSION, newVersion);
        return editor.commit();
    }

    /**
     * 是否自动登录
     *
     * @param context
     * @return
     */
    public static boolean isAutoLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        // Returns false unless saveLoginUserInfo stored true, and it also reads false after the
        // login file is cleared.
        return settings.getBoolean(IS_AUTO_LOGIN, false);
    }

    /**
     * 清除登录用户基本信息
     *
     * @param context
     * @return
     */
    public static boolean clearLoginUserInfo(Context context) {
        SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // clear removes every key in the LOGIN_USER_INFO file, meaning both flags, the cookies and
        // all profile fields, and leaves the other preference files untouched.
        editor.clear();
        return editor.commit();
    }

    /**
     * 获取平台
     *
     * @param context
     * @return
     */
    public static String getPlatform(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PLATFORM, Context.MODE_PRIVATE);
        // Returns "" until setPlatform has stored a value.
        return settings.getString(PLATFORM, "");
    }

    /**
     * 设置平台
     *
     * @param context
     * @param platform
     * @return
     */
    public static boolean setPlatform(Context context, String platform) {
        SharedPreferences settings = context.getSharedPreferences(PLATFORM, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PLATFORM, platform);
        return editor.commit();
    }


    /**
     * Runs two separate commits, first setting cookies to "" and then clearing the whole login
     * file, which removes the cookie key as well so GetCookies falls back to "".
     */
    public static void Logoff(Context context) {
        SaveCookies(context, "");
        clearLoginUserInfo(context);
    }


}
