/*
 * Checks the server for a newer app build, shows an upgrade dialog, and downloads and installs the
 * package. requestVersion sends the installed version name through the hosting page's network
 * call. updateVersion takes the reply object and builds the dialog, and its download button calls
 * downLoadApk. The context must be a BasePage, since requests, finishing and the finishing check
 * all go through that cast. Download records are kept in a database keyed by URL, so the same
 * package is not queued twice.
 */
package com.ku6.client.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.client.data.ConstValue;
import com.ku6.client.data.DBFactory;
import com.ku6.client.data.DBOperatorInterface;
import com.ku6.client.entity.DownLoadEntity;
import com.ku6.client.entity.VersionEntity;
import com.ku6.client.net.DownLoadAsyncTask;
import com.ku6.client.net.NetConfig;
import com.ku6.client.net.NetParams;

import java.io.File;

public class VersionUpgrade {
	private Context context;
	/**
	 * Only stored and returned through its setter and getter; nothing in this class reads it.
	 */
	private boolean isShowUpgradeAlert;
	public VersionUpgrade(Context context){
		this.context=context;
	}
	public void requestVersion() throws PackageManager.NameNotFoundException {
		NetParams param = new NetParams();
		param.setActionId(NetConfig.UpdateVersionColumn.ACTIONID);
		param.setActionUrl("http://my.videopark.example/android/indexnew");
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
		// Shared static map: the version key is overwritten on each call.
		NetConfig.UpdateVersionColumn.param.put("version", packageInfo.versionName);
		param.setParam(NetConfig.UpdateVersionColumn.param);
		((BasePage)context).requestNetData(param);
	}
	
	
	 //升级提示
    // upgradeLevel
    //0 无升级 	1 建议升级  2必须升级
	public void updateVersion(Object object){   
    	// A null reply does nothing. The log text may contain web links, which are made clickable
    	// below.
    	final VersionEntity version = (VersionEntity) object ;
    	if(version!=null){
    		AlertDialog.Builder alert = new AlertDialog.Builder(context);
        	alert.setTitle("更新提示");
        	final int upgradeLevel = version.getUpgradeLevel();
        	TextView upgradeLog = new TextView(context);
        	upgradeLog.setEnabled(false);
        	upgradeLog.setTextColor(Color.WHITE);
        	upgradeLog.setPadding(10, 10, 10, 10);
        	// Only levels other than -1 and 0 get a dialog, so with the listed codes that leaves 1
        	// and 2.
        	if(upgradeLevel!=-1&&upgradeLevel!=0){
             	upgradeLog.setText(version.getLog());
        	}else{
        		return ;
        	}
        	Linkify.addLinks(upgradeLog, Linkify.WEB_URLS);  //实现自动链接
    	    upgradeLog.setMovementMethod(LinkMovementMethod.getInstance()); //实现自动链接
        	alert.setView(upgradeLog);
        	alert.setPositiveButton("下载安装", new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				downLoadApk(version);
    			}
    		});
        	alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				// For a required upgrade (2), declining closes the page instead of just the
    				// dialog.
    				if(upgradeLevel==2){
    					((BasePage)context).finish();
					}else{
						dialog.dismiss();
					}
    			}
    		});
        	// Backing out of a required-upgrade dialog also closes the page, so level 2 cannot be
        	// dismissed while staying on the page.
        	if(upgradeLevel==2){
    			alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
    				
    				@Override
    				public void onCancel(DialogInterface dialog) {
    					((BasePage)context).finish();
    				}
    			});
    		}
        	if (VersionUpgrade.this != null) {
        		// Skips the dialog when the page is already closing.
        		if (!((BasePage)context).isFinishing()) {
        			alert.show();
				}
        	}
    		
    	}
    }
	
   public void downLoadApk(VersionEntity version){
       // Without mounted external storage no download starts; an alert points the user to
       // installing by other means.
       if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
            this.noSDcardAlert();
       } else{             
            final DownLoadEntity downLoadEntity = new DownLoadEntity();
       	    downLoadEntity.setUpdateType(1);
       	    downLoadEntity.setDownloadurl(version.getDownloadurl());
       	    // The file name is everything after the last separator, so a URL ending in
       	    // /files/client.apk gives client.apk. With no separator, lastIndexOf is -1 and the
       	    // whole URL is used.
       	    final String fileName = version.getDownloadurl().substring(version.getDownloadurl().lastIndexOf(File.separator)+1);
       	    downLoadEntity.setDownloadFileName(fileName);
			 
		    	DBOperatorInterface db=DBFactory.NewDbOperator(context);
		    	// A URL already queued is not queued again; the user only sees a notice.
		    	if(db.isExistDownLoad(downLoadEntity.getDownloadurl())){
		         	Toast.makeText(context, "已经加入队列等待下载", Toast.LENGTH_LONG).show();
		         	db.close();
		         }else {
		         	db.saveDownLoad(downLoadEntity);
		         	db.close();
		         	DownLoadAsyncTask downLoadAsyncTask = new DownLoadAsyncTask(context,downLoadEntity,new DownLoadAsyncTask.CallBack() {
    					@Override				
    					public void callback() {
    						// On completion the queue entry is removed, so a later upgrade can
    						// queue the same URL. The saved package is then handed to the system
    						// installer by its MIME type.
    						DBOperatorInterface db = DBFactory.NewDbOperator(context);
    						db.deleteDownloadByUrl("ku6_downloadlist", downLoadEntity.getDownloadurl());
    						db.close();
    						Intent intent = new Intent(Intent.ACTION_VIEW);  
    						intent.setDataAndType(Uri.fromFile(new File(ConstValue.KU6_DIR+fileName)),  
									  "application/vnd.android.package-archive");  
    						context.startActivity(intent);
    					}
	                });
		         	downLoadAsyncTask.execute(downLoadEntity);
		         }
       }
   }
	
	/**
	 * Shown when external storage is missing; its only button just closes the dialog.
	 */
	public void noSDcardAlert(){
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
    	alert.setTitle("更新提示");
    	alert.setMessage("您的SD卡没有安装，请安装后重试，或者可以去影乐园主站直接下载并通过豌豆荚,91助手等工具安装");
    	alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
    	alert.show();
	}

	public boolean isShowUpgradeAlert() {
		return isShowUpgradeAlert;
	}
	public void setShowUpgradeAlert(boolean isShowUpgradeAlert) {
		this.isShowUpgradeAlert = isShowUpgradeAlert;
	}
	
    
      

}
