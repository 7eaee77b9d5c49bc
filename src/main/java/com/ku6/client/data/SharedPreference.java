/*
 * Persists small settings and login state in Android SharedPreferences through static methods.
 * Each save commits synchronously and returns whether the write succeeded. Most settings live in
 * their own preferences file, named the same as their key, while the cookie string and every login
 * field share the loginuserinfo file. Because of that sharing, clearLoginUserInfo erases the saved
 * cookies together with the profile and login flags. Readers return fixed defaults when nothing
 * has been stored.
 */
package com.ku6.client.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ku6.client.entity.UserInfoEntity;

public class SharedPreference {

	private static final String NOTIFYPLAY_JSONARRAY="notifyplayjsonarray";
	/**
	 * 保存json字符串
	 */
	public static boolean SaveNotifyPlayJsonStr(Context context,String jsonArrayStr)
	{
		// commit writes synchronously, so on the main thread this blocks until the write finishes;
		// it returns false if the write failed.
		SharedPreferences settings = context.getSharedPreferences(NOTIFYPLAY_JSONARRAY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(NOTIFYPLAY_JSONARRAY, jsonArrayStr);
		return editor.commit();
	}
	
	public static String GetNotifyPlayJsonStr(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(NOTIFYPLAY_JSONARRAY, Context.MODE_PRIVATE);
		// Returns an empty string when nothing has been saved, so callers that parse the JSON must
		// handle that case.
		String jsonStr = settings.getString(NOTIFYPLAY_JSONARRAY, "");
		return jsonStr;
	}
	
	private static final String PLAYVIDEO_CLARITY="playvideoclarity";
	/**
	 * 获取当前视频播放清晰度
	 */
	public static int getClarity(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PLAYVIDEO_CLARITY, Context.MODE_PRIVATE);
		// Defaults to 0 when no clarity has ever been saved.
		int clarityid=settings.getInt(PLAYVIDEO_CLARITY, 0);
		return clarityid;
	}
	
	public static boolean SaveClarity(Context context,int clarity) {
		SharedPreferences settings = context.getSharedPreferences(PLAYVIDEO_CLARITY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(PLAYVIDEO_CLARITY, clarity);
		return editor.commit();
	}
	
	private static final String UPLOAD_FILE_NETWORK_TYPE="uploadfilnetworktype";
	/**
	 * 获取默认上传网络类型，旧版以int保存时0视为true
	 */
	public static boolean getUploadFileNetworkType(Context context){
		SharedPreferences settings = context.getSharedPreferences(UPLOAD_FILE_NETWORK_TYPE, Context.MODE_PRIVATE);
		boolean uploadType=true;
		try{
			// A missing key yields true here, while an int stored under this key makes getBoolean
			// throw ClassCastException and go to the catch.
			uploadType=settings.getBoolean(UPLOAD_FILE_NETWORK_TYPE, true);
		}catch(Exception e){
			int type=settings.getInt(UPLOAD_FILE_NETWORK_TYPE, 0);
			// Any int other than 0 maps to false; for example, a stored 1 gives false and a stored
			// 0 gives true.
			uploadType= type==0?true:false;
			
			e.printStackTrace();
		}
		
		return uploadType;
	}
	
	public static boolean SaveUploadFileNetworkType(Context context,boolean type)
	{
		SharedPreferences settings = context.getSharedPreferences(UPLOAD_FILE_NETWORK_TYPE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Always stores a boolean, so once this has run, the getter's int fallback is no longer
		// reached.
		editor.putBoolean(UPLOAD_FILE_NETWORK_TYPE, type);
		return editor.commit();
	}
	
	private static final String LOGIN_USER_COOKIES="loginusercookies";

	public static String GetCookies(Context context) {
		// The cookies are read from the login info file, not a file of their own, so clearing the
		// login info also removes them.
		SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
		String cookies = settings.getString(LOGIN_USER_COOKIES, "");

		return cookies;
	}

	public static boolean SaveCookies(Context context, String cookies) {
		SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(LOGIN_USER_COOKIES, cookies);
		return editor.commit();
	}

	private static final String IS_RUNNED="isrunned";
	public static boolean SaveRunedStatus(Context context, boolean isRuned)
	{
		SharedPreferences settings = context.getSharedPreferences(IS_RUNNED, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(IS_RUNNED, isRuned);
		return editor.commit();
	}
	
	public static boolean IsRuned(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences(IS_RUNNED, Context.MODE_PRIVATE);
		// Stays false until SaveRunedStatus(context, true) has been committed.
		boolean status = settings.getBoolean(IS_RUNNED, false);
		return status;
	}
	
	private static final String LOGIN_USER_INFO="loginuserinfo";
	
	private static final String IS_LOGIN = "islogin";

	private static final String IS_AUTO_LOGIN = "isautologin";

	private final static String USER_NICK = "nick";

	/**
	 * Only a true islogin stores anything; passing false neither saves nor clears, so logging out
	 * relies on clearLoginUserInfo.
	 */
	public static void setLogin(Context context, boolean islogin, boolean isautologin, UserInfoEntity entity) {
		if (islogin) {
			saveLoginUserInfo(context, isautologin, entity);
		}
	}

	private static boolean saveLoginUserInfo(Context context, boolean isautologin, UserInfoEntity info) {
		// A null info writes nothing and returns false; otherwise the flags and profile fields go
		// into one commit, so they are saved together or not at all.
		boolean savestatus = false;
		if (info != null) {
			SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			
			editor.putBoolean(IS_LOGIN, true);
			editor.putBoolean(IS_AUTO_LOGIN, isautologin);
			
			// These string keys must match the ones read back in getLoginUserInfo, or the fields
			// will come back empty.
			editor.putString("uid", info.getUid());
			editor.putString(USER_NICK, info.getNick());
			editor.putString("time", info.getCurrenttime());
			editor.putString("gender", info.getGender());
			editor.putString("birthday", info.getBirthday());
			editor.putString("icon", info.getIcon());
			editor.putString("channelviewed", info.getChannelviewed());
			
			editor.putString("followings", info.getFollowings());
			editor.putString("followers", info.getFollowers());
			editor.putString("uploads", info.getUploads());

			savestatus = editor.commit();
		}

		return savestatus;
	}

	public static UserInfoEntity getLoginUserInfo(Context context) {
		// Always returns a new entity, with unsaved fields as empty strings, so a non-null result
		// does not mean a user is logged in; isLogin answers that.
		UserInfoEntity entity = new UserInfoEntity();
		SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
		entity.setUid(settings.getString("uid", ""));
		entity.setNick(settings.getString(USER_NICK, ""));
		entity.setCurrenttime(settings.getString("time", ""));
		entity.setGender(settings.getString("gender", ""));
		entity.setBirthday(settings.getString("birthday", ""));
		entity.setIcon(settings.getString("icon", ""));
		entity.setChannelviewed(settings.getString("channelviewed", ""));

		entity.setFollowings(settings.getString("followings", ""));
		entity.setFollowers(settings.getString("followers", ""));
		entity.setUploads(settings.getString("uploads", ""));

		return entity;
	}

	public static boolean isLogin(Context context) {
		SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
		boolean islogin = settings.getBoolean(IS_LOGIN, false);

		return islogin;
	}

	public static boolean isAutoLogin(Context context) {
		SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
		// Defaults to false when no login has been saved or after the file has been cleared.
		boolean isautologin = settings.getBoolean(IS_AUTO_LOGIN, false);

		return isautologin;
	}

	public static boolean clearLoginUserInfo(Context context) {
		SharedPreferences settings = context.getSharedPreferences(LOGIN_USER_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		return editor.commit();
	}

}
