/*
 * Fetches a slot configuration over HTTP and, depending on its "union" field, sets up an ad from
 * one of three third-party SDKs, using the caller's container directly. The constructor starts the
 * request, and the success callback picks showAlimama, showGDT or showBaidu. Each show method
 * reads its keys from the shared data object's "content". A malformed response reports onNoAd,
 * while an unknown union value does nothing.
 */
package com.lorletec;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lorletec.utils.AdLog;
import com.lorletec.utils.OS;
import com.baidu.mobads.AdView;
import com.baidu.mobads.IconsAd;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.gridappwall.GridAppWall;
import com.qq.e.gridappwall.GridAppWallListener;
import com.taobao.newxp.common.AlimmContext;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.view.ExchangeViewManager;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LorletecHandleAd {
	private ViewGroup adContainer;
	private JSONObject data;
	private Activity activity;
	private String _slotid;
	private LorletecAdListener _adListener;
	private ExchangeViewManager exchangeViewManager;
	/**
	 * Kept as a field because the container's click handler shows it after showGDT returns.
	 */
	private GridAppWall appWall;
	public LorletecHandleAd(ViewGroup container,String slotid)
	{
		adContainer = container;
		// The container's context must be an Activity, or this cast throws.
		activity = (Activity)container.getContext();
		_slotid = slotid;
		if(_slotid!=null){
			AsyncHttpClient http = new AsyncHttpClient();
			http.get(OS.getURL(_slotid,activity), null, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String json = new String(responseBody);
					try {
						data = new JSONObject(json);
						String union = data.getString("union");
						if(union.equals("alimama")){
							showAlimama();
						}
						else if(union.equals("gdt")){
							showGDT();
						}
						else if(union.equals("baidu")){
							showBaidu();
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						if(_adListener!=null)
							_adListener.onNoAd();
					}
					
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					if(_adListener!=null)
						_adListener.onNoAd();
				}
			});
		}else {
			Log.w("LorletecHandleAd", "请设置slotid");
		}
	}
	

	/**
	 * Builds a GridAppWall from "appid" and "placementId". The container's click handler is
	 * attached only if construction succeeded, since the catch reports onNoAd and returns early.
	 */
	private void showGDT(){
		try {
			JSONObject content = (JSONObject) data.get("content");
			String appid = content.getString("appid");	
			String placementId = content.getString("placementId");
			appWall = new GridAppWall(appid,placementId,activity,new GridAppWallListener(){
				// Only the first onAdPresent reports onAdPlay and logs "play".
				Boolean playhasLog = false;
				@Override
				public void onAdDismissed() {
					
				}

				@Override
				public void onAdFailed(int errCode) {
					if(_adListener!=null)
						_adListener.onNoAd();
				}

				@Override
				public void onAdPresent() {
					if(!playhasLog)
					{
						if(_adListener!=null)
							_adListener.onAdPlay();
						AdLog.log(_slotid, "play");
						playhasLog = true;
					}
				}
				
			});
		} catch (Exception e) {
			if(_adListener!=null)
				_adListener.onNoAd();
			return;
		}
		adContainer.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						appWall.showRelativeTo(0, 0);
					}
				});
	}
	/**
	 * AlimmContext is initialised with the activity before the data service and view manager are
	 * created; the manager then adds its view into the container. Any exception is swallowed
	 * silently.
	 */
	private void showAlimama()
	{
		try {
			if(activity!=null){
				AlimmContext.getAliContext().init(activity);
			}			
			JSONObject content = (JSONObject) data.get("content");
			String slotId = content.getString("slotId");
			ExchangeDataService dataService = new ExchangeDataService(slotId);
			exchangeViewManager = new ExchangeViewManager(activity, dataService);			
			exchangeViewManager.addView(7, adContainer, new Object[0]);			
		} catch (Exception e) {}
	}

	/**
	 * Sets both static app values from "appid" and loads an IconsAd. Nothing is added to the
	 * container and no listener is attached, so this path never calls _adListener.
	 */
	private void showBaidu()
	{
		try {
			JSONObject content = (JSONObject) data.get("content");
			String appid = content.getString("appid");	
			AdView.setAppSid(activity, appid);
			AdView.setAppSec(activity, appid);
			IconsAd iconsAd = new IconsAd(activity);
			iconsAd.loadAd(activity);
		} catch (Exception e) {}
	}
    
	/**
	 * Callbacks read the listener when they fire, so it may be set after construction.
	 */
	public void setAdListener(LorletecAdListener listener)
	{
	   this._adListener = listener;
	}
}
