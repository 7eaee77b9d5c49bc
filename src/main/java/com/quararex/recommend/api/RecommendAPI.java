/*
 * Static entry point a host app uses to configure and launch a recommendation module. setSdid,
 * setPhoneNum and init store values into the RecommendConfig singleton. init also loads resources,
 * initialises AppStatusChecker and sets the shared bInit flag, and both open methods refuse to
 * start a list screen until that flag is true. check confirms that the required activities and
 * permissions are declared. getUpdateCount tallies app statuses read through AppInfoDao. close
 * clears the config and cancels its notifications.
 */
package com.quararex.recommend.api;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.quararex.recommend.AppStatusChecker;
import com.quararex.recommend.data.AppInfoDao;
import com.quararex.recommend.data.RecommendConfig;
import com.quararex.recommend.util.ResourceLoader;
import com.quararex.recommend.util.message.ToastUtil;
import com.quararex.recommend.util.system.PackageChecker;
import com.quararex.recommend.util.system.PrefsUtil;
import com.quararex.recommend.model.AppItem;
import com.quararex.recommend.model.AppList;
import com.quararex.recommend.model.NotificationItem;
import com.quararex.recommend.model.NotificationList;
import com.quararex.recommend.model.device.DeviceInfo;
import com.quararex.recommend.stats.StatsReporter;
import com.quararex.recommend.ui.AppListActivity;
import com.quararex.recommend.ui.HtmlAppListActivity;

public class RecommendAPI {
    /**
     * Set only by a successful init; close does not reset it, so a later init returns true at
     * once.
     */
    public static boolean bInit=false;
    public static boolean bCurrentHTML5 = false;
    public static boolean bLastIsHTML5 = false;
    public static boolean bNeedUpdate = false;
    public final static int MAIN_TOP = 0;
    public final static int MAIN_BUTTOM = 1;
    public final static int SETTING = 2;
    
	public static void setSdid(String sdid)
	{
		// Null is replaced with an empty string so the config never holds null here.
		if(sdid == null){
			sdid="";
		}
		RecommendConfig.getInstance().sdid = sdid;
	}
	
	public static void setPhoneNum(String phone)
	{
		// Same null-to-empty normalisation as setSdid.
		if(phone == null){
			phone = "";
		}
		RecommendConfig.getInstance().phoneNum = phone;
	}
	/**
	 * 设置入口id
	 * @param context
	 * @param fromPos
	 */
	public static void setFromPos(Context context , int fromPos) {
		PrefsUtil.put(context, "recommend_stat_prefs", "from_pos", fromPos);
	}
	
	/**
	 * Checks three activities and then five permissions, stopping at the first one missing: it
	 * toasts its name and returns false. A null context returns false without a toast. The result
	 * is true only when all eight checks pass.
	 */
	public static boolean check(Activity context)
	{
		if (context == null) {
			return false;
		}
		//check1
		if (!PackageChecker.hasActivity(context, "com.quararex.recommend.ui.AppListActivity")) {
			ToastUtil.show(context, "com.quararex.recommend.ui.AppListActivity not exist, please add first");
			return false;
		}
		//check2
		if (!PackageChecker.hasActivity(context, "com.quararex.recommend.ui.AppDetailActivity")) {
			ToastUtil.show(context, "com.quararex.recommend.ui.AppDetailActivity not exist, please add first");
			return false;
		}
		//check3
		if (!PackageChecker.hasActivity(context, "com.quararex.recommend.ui.DownloadActivity")) {
			ToastUtil.show(context, "com.quararex.recommend.ui.DownloadActivity not exist, please add first");
			return false;
		}
		
		// check permission
		//check1
		if (!PackageChecker.hasPermission(context, android.Manifest.permission.INTERNET)) {
			ToastUtil.show(context, android.Manifest.permission.INTERNET + " permission not allow, please add first");
			return false;
		}
		//check2
		if (!PackageChecker.hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			ToastUtil.show(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE + " permission not allow, please add first");
			return false;
		}
		//check3
		if (!PackageChecker.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
			ToastUtil.show(context, android.Manifest.permission.READ_PHONE_STATE + " permission not allow, please add first");
			return false;
		}
		//check4
		if (!PackageChecker.hasPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE)) {
			ToastUtil.show(context, android.Manifest.permission.ACCESS_WIFI_STATE + " permission not allow, please add first");
			return false;
		}
		//check5
		if (!PackageChecker.hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
			ToastUtil.show(context, android.Manifest.permission.ACCESS_NETWORK_STATE + " permission not allow, please add first");
			return false;
		}
		return true;
	}
	
	public static boolean init(Context context,String appId,String channelId)
	{
		if(bInit) {
			return true;
		}
		// appId is stored before channelId is validated, so a good appId with a blank channelId
		// leaves appId set while bInit stays false.
		if(TextUtils.isEmpty(appId)) {
			ToastUtil.show(context, "AppId must be seted");
			return false;
		}
		
		RecommendConfig.getInstance().appId = appId;
		
		// A whitespace-only channelId is rejected after trimming, whereas appId is rejected only
		// when null or empty.
		if ((channelId == null) || (channelId.trim().equalsIgnoreCase(""))) {
			ToastUtil.show(context, "ChannelId must be seted");
			return false;
		}
		
		RecommendConfig.getInstance().channelId = channelId;
		
		//加载资源
		ResourceLoader.getInstance().load();
		
		AppStatusChecker.getInstance().init(context);
		
		bInit=true;
		
		// isHtml5 starts true and is only ever assigned true, so a completed setup returns true
		// for any sdkVersion. A non-numeric sdkVersion is caught and ignored.
		Integer sdk = 0;
		boolean isHtml5 = true;
		try {
			sdk = Integer.parseInt(DeviceInfo.getInstance().sdkVersion);
			if (sdk <= 7){
				isHtml5 = true;
			}
		} catch (NumberFormatException e){
		}
		return isHtml5;
	}
	
	public static void startService(Context context,String appId,String channelId)
	{
		RecommendService.start(context,appId,channelId);
	}
	
	/*
	 * 停止服务
	 */
	public static void stopService(Context context)
	{
		RecommendService.stop(context);
	}
	
	/**
	 * 用于检查，是否需要手动更新数量提示
	 */
	public static int getUpdateCount(Context context){
		int count = 0;
		AppInfoDao mDao = null;
		if (mDao == null) {
			try {
				// If opening the database throws SQLiteException, the method reports zero.
				mDao = new AppInfoDao(context);
			} catch (SQLiteException e) {
				return count;
			}
		}
		AppList apps = null;
		// The finally block closes the DAO only when no list came back, including when getAppList
		// throws. Otherwise the DAO stays open and is closed after the loop below.
		try {
			apps =  mDao.getAppList();
		} finally {
			if (apps == null) {
				mDao.close();
			}
		}
		// Example: items with statuses 0, 2 and 5, where only the third has needsUpdate false,
		// give a count of 2.
		if(apps != null)
		{
			for (int i = 0; i < apps.size(); i++) {
				AppItem item = apps.get(i);
				// Null items and items without a package name are skipped, because the status
				// lookup needs a package name.
				if (item == null || item.packageName == null) {
					continue;
				}
				int status = AppStatusChecker.getStatus(context, item.packageName, item.version);
				// statuses 2, 1 and 0 always count; any other status counts only when flagged
				if(status == 2 || status==1 || status==0)
				{
					count += 1;
				}
				else
				{
					if(item.needsUpdate)
					count += 1;
				}
			}
			mDao.close();
		}
		return count;
	}
	
	public static boolean openRecommendActivityFromService(Context context)
	{
		// Works from a non-Activity context, so FLAG_ACTIVITY_NEW_TASK is set before
		// startActivity. Unlike in init, sdkVersion is parsed here without a catch, so a
		// non-numeric value throws NumberFormatException. SDK 7 or lower opens AppListActivity,
		// and anything higher opens HtmlAppListActivity. Each path reports a start and an end stat
		// event before launching. Unlike openRecommendActivity, this method does not update
		// RecommendConfig.isHtml5.
		boolean result = false;
		
		if (!bInit) {
			ToastUtil.show(context,"init failed");
			return false;
		}
		Integer sdk = Integer.parseInt(DeviceInfo.getInstance().sdkVersion);
		
		
		if(sdk <= 7) {
			Log.d("Rmd2.6h", "android SDK is too lower, non-html to show");
			StatsReporter.report("into_orginal_listActivity");
			StatsReporter.reportEnd("into_orginal_listActivity");
			Intent it = new Intent();
			it.setClass(context, AppListActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			context.startActivity(it);
			result = true;
		}else {
			StatsReporter.report("into_html_listActivity");
			StatsReporter.reportEnd("into_html_listActivity");
			
			Log.d("Rmd2.6h", "Current view is html5");
			Intent it = new Intent();
			it.setClass(context, HtmlAppListActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			context.startActivity(it);
			result = true;
		}
		
		
		return result;
	}
	
	/**
	 * 打开推荐列表
	 */
	public static boolean openRecommendActivity(Activity context) {
		// Chooses the screen with the same SDK threshold as the service variant, but also records
		// the choice in RecommendConfig.isHtml5. The HTML path starts inside the caller's task
		// without NEW_TASK.
		boolean result = false;
		//初始化失败
		if (!bInit) {
			ToastUtil.show(context,"init failed");
			return false;
		}
		Integer sdk = Integer.parseInt(DeviceInfo.getInstance().sdkVersion);
		
		if(sdk <= 7) {
			Log.d("Rmd2.6h", "android SDK is too lower, non-html to show");
			//小于2.2，使用不用网页作用的列表页面
			RecommendConfig.getInstance().isHtml5 = false;
			StatsReporter.report("into_orginal_listActivity");
			StatsReporter.reportEnd("into_orginal_listActivity");
			Intent it = new Intent();
			it.setClass(context, AppListActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
			result = true;
		}else {
			RecommendConfig.getInstance().isHtml5 = true;
			//html5 start Activity
			StatsReporter.report("into_html_listActivity");
			StatsReporter.reportEnd("into_html_listActivity");
			
			context.startActivity(new Intent(context, HtmlAppListActivity.class));
			result = true;
		}
		return result;
	}
	
	/**
     * 消息上报.
     */
    public static void onCrash() {
    	//消息上报
    	StatsReporter.report("crash");
    }
    
	public static void close()
	{
		// notifications is read after clear(), so only a list that clear() leaves in place gets
		// cancelled. Without a context or notification manager, nothing is cancelled.
		RecommendConfig.getInstance().clear();
		NotificationList list = RecommendConfig.getInstance().notifications;
		if(list != null){
			Context context = RecommendConfig.getInstance().getContext();
			if (context != null) {
				NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				if (notificationMgr != null) {
					for(int i=0;i<list.size();i++){
						NotificationItem item = list.get(i);
						if(item != null){
							// Cancels by each item's id with no tag, so notifications posted under
							// a tag would not match.
							notificationMgr.cancel(item.id);
						}
					}
				}
			}
		}
	}
}
