/*
 * Static helpers around SharedPreferences. Each one opens a private preferences file by name,
 * reads a key with a default or writes keys and calls commit(), which blocks until the write
 * finishes and returns whether it succeeded. Some files are shared: LOGIN_USER_INFO holds the
 * cookie string, the login flags and the user profile together, so clearLoginUserInfo removes the
 * cookie too. HOMEINFOCACHE holds both the home and the channel JSON, and PLATFORM holds two
 * separate keys. Readers return "", 0, false, or true for the upload network flag when nothing was
 * written.
 */
package com.ku6.kankan.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ku6.kankan.entity.LoginEntity1;

public class Ku6SharedPreference {
    //----privateConstant----/
    private static final String IS_RUNNED = "isrunned";
    private static final String NEWVERSION = "newversion";
    private static final String UPDATEVERSION = "updateversion";
    private static final String HOMEINFOJSON = "HomeInfoJson";
    private static final String DHID = "dhId";
    private static final String HOMEINFOCACHE = "HomeInfoCache";
    private static final String IS_LOGIN = "islogin";
    private static final String IS_AUTO_LOGIN = "isautologin";
    private static final String UPLOAD_FILE_NETWORK_TYPE = "uploadfilnetworktype";
    private static final String PLATFORM = "platform";
    private static final String LOGIN_USER_INFO = "loginuserinfo";
    private static final String LOGIN_USER_COOKIES = "loginusercookies";
    private static final String PLAYVIDEO_CLARITY = "playvideoclarity";
    private static final String NOTIFYPLAY_JSONARRAY = "notifyplayjsonarray";
    private static final String CHANNELINFOJSON = "ChannelInfoJson";

    /**
     * @param context
     * @param jsonArrayStr
     * @return
     * @features 保存所有 notifyplay 消息推送列表为 json
     */
    public static boolean SaveNotifyPlayJsonStr(Context context, String jsonArrayStr) {
        SharedPreferences settings = context.getSharedPreferences(NOTIFYPLAY_JSONARRAY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(NOTIFYPLAY_JSONARRAY, jsonArrayStr);
        return editor.commit();
    }

    /**
     * @param context
     * @return
     * @features 获得保存的所有接受到消息的列表json
     */
    public static String GetNotifyPlayJsonStr(Context context) {
        SharedPreferences settings = context.getSharedPreferences(NOTIFYPLAY_JSONARRAY, Context.MODE_PRIVATE);
        // Returns "" when no list has been saved.
        String jsonArrayStr = settings.getString(NOTIFYPLAY_JSONARRAY, "");
        return jsonArrayStr;
    }

    /**
     * @param context
     * @return
     * @features 获得播放视频的清晰度
     */
    public static int getClarity(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PLAYVIDEO_CLARITY, Context.MODE_PRIVATE);
        // Defaults to clarity id 0 until SaveClarity has run.
        int clarityid = settings.getInt(PLAYVIDEO_CLARITY, 0);
        return clarityid;
    }

    /**
     * @param context
     * @param clarity
     * @return
     * @features 保存视频的清晰度id值
     */
    public static boolean SaveClarity(Context context, int clarity) {
        SharedPreferences settings = context.getSharedPreferences(PLAYVIDEO_CLARITY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PLAYVIDEO_CLARITY, clarity);
        return editor.commit();
    }

    /**
     * @return uploadfilnetworktype
     * @features 获取上传网络类型
     */
    public static boolean getUploadFileNetworkType(Context context) {
        boolean networktype = true;
        SharedPreferences settings = context.getSharedPreferences(UPLOAD_FILE_NETWORK_TYPE, Context.MODE_PRIVATE);
        // getBoolean throws ClassCastException if the value stored under this key is not a
        // boolean. The catch reads it as an int instead: 0 maps to true and any other int maps to
        // false, so a stored 1 returns false.
        try {
            networktype = settings.getBoolean(UPLOAD_FILE_NETWORK_TYPE, true);
        } catch (Exception e) {
            int temp = settings.getInt(UPLOAD_FILE_NETWORK_TYPE, 0);
            if (0 == temp) {
                networktype = true;
            } else {
                networktype = false;
            }
            e.printStackTrace();
        }
        return networktype;
    }

    /**
     * @param networktype
     * @return uploadfilnetworktype
     * @features 设置上传网络类型
     */
    public static boolean SaveUploadFileNetworkType(Context context, boolean networktype) {
        SharedPreferences settings = context.getSharedPreferences(UPLOAD_FILE_NETWORK_TYPE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Writes a boolean, so after one save every later read takes the getBoolean path.
        editor.putBoolean(UPLOAD_FILE_NETWORK_TYPE, networktype);
        return editor.commit();
    }

    /**
     * @param context
     * @return 保存的cookies
     */
    public static String GetCookies(Context context) {
        String cookies = null;
        if (context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE) != null) {
            SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
            // "" when no cookie was saved, and also after Logoff, since the key is then blank or
            // removed.
            cookies = settings.getString(LOGIN_USER_COOKIES, "");
        }
        return cookies;
    }

    /**
     * @param context
     * @param cookies
     * @return 保存cookies
     */
    public static boolean SaveCookies(Context context, String cookies) {
        // Kept in the same file as the user profile, so clearLoginUserInfo erases it as well.
        SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(LOGIN_USER_COOKIES, cookies);
        return editor.commit();
    }

    /**
     * @param context
     * @param isRuned
     * @return 是否已经运行过
     */
    public static boolean SaveRunedStatus(Context context, boolean isRuned) {
        SharedPreferences settings = context.getSharedPreferences(IS_RUNNED, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_RUNNED, isRuned);
        return editor.commit();
    }

    /**
     * @param context
     * @return 是否已经运行过
     */
    public static boolean IsRuned(Context context) {
        SharedPreferences settings = context.getSharedPreferences(IS_RUNNED, Context.MODE_PRIVATE);
        // False on a fresh install until SaveRunedStatus(context, true) is called.
        return settings.getBoolean(IS_RUNNED, false);
    }


    /**
     * @param context
     * @param isLogin    是否已登陆
     * @param autoLogin  是否自动登陆
     * @param userEntity 保存用户信息
     */
    public static void setLogin(Context context, boolean isLogin, boolean autoLogin, LoginEntity1 userEntity) {
        // When isLogin is false nothing is written, so earlier saved data stays until
        // clearLoginUserInfo or Logoff runs.
        if (isLogin) {
            saveLoginUserInfo(context, autoLogin, userEntity);
        }
    }

    /**
     * @param isAutoLogin
     * @param userEntity
     * @return 保存用户信息
     */
    private static boolean saveLoginUserInfo(Context context, boolean isAutoLogin, LoginEntity1 userEntity) {
        // A null entity returns false with nothing written, so IS_LOGIN remains whatever it was
        // before.
        boolean isSaveSucc = false;
        if (null != userEntity) {
            SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(IS_LOGIN, true);
            editor.putBoolean(IS_AUTO_LOGIN, isAutoLogin);
            // Appending "" turns whatever getUid and getGender return into text; a gender of 1 is
            // stored as "1", which matches getLoginUserInfo reading these keys as strings.
            editor.putString("uid", userEntity.getUid() + "");
            editor.putString("nick", userEntity.getNick());
            editor.putString("gender", userEntity.getGender() + "");
            editor.putString("icon", userEntity.getIcon());
            editor.putString("bindPhoneStatus", userEntity.getBindPhoneStatus());
            isSaveSucc = editor.commit();
        }
        return isSaveSucc;
    }


    /**
     * @return 获取登陆用户的信息
     */
    public static LoginEntity1 getLoginUserInfo(Context context) {
        // Returns a new entity every time, never null; missing keys become "". The IS_LOGIN and
        // IS_AUTO_LOGIN flags are not carried in it, so callers check isLogin separately.
        LoginEntity1 userEntity = new LoginEntity1();
        SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        userEntity.setUid(settings.getString("uid", ""));
        userEntity.setNick(settings.getString("nick", ""));
        userEntity.setGender(settings.getString("gender", ""));
        userEntity.setIcon(settings.getString("icon", ""));
        userEntity.setBindPhoneStatus(settings.getString("bindPhoneStatus", ""));
        return userEntity;
    }

    /**
     * @return 是否已登录
     */
    public static boolean isLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        // Within this class, only saveLoginUserInfo sets this to true, and clearLoginUserInfo
        // removes it so it reads false again.
        return settings.getBoolean(IS_LOGIN, false);
    }

    /**
     * @return 新版本名称
     */
    public static String getIgnoreVersionName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(UPDATEVERSION, Context.MODE_PRIVATE);
        return settings.getString(NEWVERSION, "");
    }

    /**
     * @param newVersion
     * @return
     * @features 忽略此版本
     */
    public static boolean ignoreThisVersion(Context context, String newVersion) {
        // Overwrites the previous value, so only the most recently ignored version name is kept.
        SharedPreferences settings = context.getSharedPreferences(UPDATEVERSION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(NEWVERSION, newVersion);
        return editor.commit();
    }


    /**
     * @return 是否自动登录
     */
    public static boolean isAutoLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        return settings.getBoolean(IS_AUTO_LOGIN, false);
    }

    /**
     * @return 清楚用户信息
     */
    public static boolean clearLoginUserInfo(Context context) {
        SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // clear() removes every key in LOGIN_USER_INFO: flags, profile fields and cookies.
        editor.clear();
        return editor.commit();
    }

    /**
     * @return platform
     */
    public static String getPlatform(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PLATFORM, Context.MODE_PRIVATE);
        // The value lives under the HOMEINFOJSON key inside the PLATFORM file. That file is
        // separate from HOMEINFOCACHE, so it cannot collide with the home cache.
        return settings.getString(HOMEINFOJSON, "");
    }

    /**
     * @return 是否保存成功
     */
    public static boolean setPlatform(Context context, String platform) {
        SharedPreferences settings = context.getSharedPreferences(PLATFORM, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(HOMEINFOJSON, platform);
        return editor.commit();
    }

    /**
     * @return homeInfoJson
     */
    public static String getHomeInfoCache(Context context) {
        SharedPreferences settings = context.getSharedPreferences(HOMEINFOCACHE, Context.MODE_PRIVATE);
        return settings.getString(HOMEINFOJSON, "");
    }

    /**
     * @param homeInfoJson
     * @return 是否保存成功
     */
    public static boolean setHomeInfoCache(Context context, String homeInfoJson) {
        SharedPreferences settings = context.getSharedPreferences(HOMEINFOCACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(HOMEINFOJSON, homeInfoJson);
        return editor.commit();
    }

    /**
     * @return channelInfoJson
     */
    public static String getChannelInfoCache(Context context) {
        // Stored in the same HOMEINFOCACHE file as the home JSON, but under CHANNELINFOJSON, so
        // the two caches coexist.
        SharedPreferences settings = context.getSharedPreferences(HOMEINFOCACHE, Context.MODE_PRIVATE);
        return settings.getString(CHANNELINFOJSON, "");
    }

    /**
     * @param homeInfoJson
     * @return 是否保存成功
     */
    public static boolean setChannelInfoCache(Context context, String homeInfoJson) {
        SharedPreferences settings = context.getSharedPreferences(HOMEINFOCACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CHANNELINFOJSON, homeInfoJson);
        return editor.commit();
    }

    /**
     * @return 是否保存成功
     */
    public static boolean setDhidInfo(Context context, String platform) {
        SharedPreferences settings = context.getSharedPreferences(PLATFORM, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Uses the PLATFORM key rather than the HOMEINFOJSON key that setPlatform uses, so both
        // values sit side by side in the PLATFORM file.
        editor.putString(PLATFORM, platform);
        return editor.commit();
    }

    /**
     * 登出返回初始状态
     */
    public static void Logoff(Context context) {
        //清楚cookies
        SaveCookies(context, "");
        // This clear removes the cookie key as well, so GetCookies afterward falls back to its ""
        // default.
        clearLoginUserInfo(context);
    }
}
