/*
 * Holds app-wide constants and shared static fields: a desktop browser user-agent string, the ku6
 * folder under external storage, the APK install MIME type, channel and client name fields, and a
 * static stack of Activity instances.
 */
package com.ku6.client.data;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.Stack;

public class ConstValue {

	public static String CHANNELNAME;
	public static final String USERAGENT = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";

	/**
	 * Computed once when the class loads, so it keeps the storage path from that moment; the value
	 * ends with a slash.
	 */
	public static final String KU6_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ku6/";

	public static final String INSTALL_APK_MIME_TYPE = "application/vnd.android.package-archive";

	public static String CHANNELID;
	public static String CLIENTNAME;
	public static final boolean HAS_CHANNEL=true; //是否有渠道

	public static Stack<Activity> VideoDetailPageStack = new Stack<Activity>();

	// 推荐应用appid
	public static String RecommendAppId = "YOUR_RECOMMEND_APP_ID";
	public static String ksid = "-1";

}
