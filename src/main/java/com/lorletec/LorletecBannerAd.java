/*
 * Fetches a banner configuration for a slot id over HTTP and, based on its "union" field, fills a
 * centred LinearLayout with either a third-party banner view or a self-served image, GIF or HTML
 * ad. The LinearLayout is added to the caller's container. The constructor starts the request, and
 * the success callback picks one show method. Each show method reads its keys from the shared data
 * object's "content" and wires that SDK's callbacks to the optional LorletecAdListener and to
 * AdLog. Because the request is asynchronous, setAdListener may be called after construction: each
 * callback reads _adListener only when it fires.
 */
package com.lorletec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorletec.utils.AdLog;
import com.lorletec.utils.OS;
import com.lorletec.utils.gif.GifImageView;
import com.baidu.mobads.AdViewListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.taobao.munion.view.banner.MunionBannerView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class LorletecBannerAd 
{
	/**
	 * Parsed server response, assigned in the request's success callback just before a show method
	 * is chosen, so every show method sees it set.
	 */
	private JSONObject data;
	/**
	 * Wrapper layout built by the constructor; all ad views go into it rather than straight into
	 * the caller's container.
	 */
	private ViewGroup adContainer;
	private Activity activity;
	private String _slotid;
	private LorletecAdListener _adListener;
	
	
	/**
	 * Content object of a self-served ad, held as a field because the click handler in showSelf
	 * reads its "c_url" after showSelf has returned.
	 */
	private JSONObject content = null;
	/**
	 * Impression URLs of a self-served ad; each entry is sent through AdLog.sendToURL once the
	 * creative has loaded.
	 */
	private JSONArray imp = null;
	/**
	 * Held as a field so the GIF download callback can pass the downloaded bytes to it.
	 */
	private GifImageView gifView;
	public LorletecBannerAd(ViewGroup container,String slotid)
	{
		// The container's context must be an Activity; any other context makes this cast throw.
		activity = (Activity)container.getContext();
		_slotid = slotid;
		LinearLayout linerl = new LinearLayout(activity);
		// Full width and content height; these RelativeLayout params are applied when the wrapper
		// is added to the container.
		android.widget.RelativeLayout.LayoutParams lp=new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);

		container.addView(linerl,lp);
		linerl.setGravity(Gravity.CENTER);
		adContainer = linerl;
		// With a null slot id no request is made and only a warning is logged, so the listener
		// never hears back.
		if(_slotid!=null){
			AsyncHttpClient http = new AsyncHttpClient();
			http.get(OS.getURL(_slotid,activity), null, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					// The body is decoded with the platform default charset before JSON parsing.
					String json = new String(responseBody);
					try {
						data = new JSONObject(json);
						// A missing "union" key throws into the catch below; a value matching none
						// of the branches leaves the wrapper empty. Neither case calls onNoAd.
						String union = data.getString("union");
						if(union.equals("gdt"))
						{
							showGDT();
						}
						else if(union.equals("admob"))
						{
							showAdmob();
						}
						else if(union.equals("alimama")){
							
							showAlimama();
						}
						else if(union.equals("baidu"))
						{
							showBaidu();
						}
						else if(union.equals("self"))
						{
							showSelf();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					// Any transport error or non-success HTTP status ends here and reports onNoAd.
					System.out.println(error);
					if(_adListener!=null)
						_adListener.onNoAd();
				}
			});
		}else {
			Log.w("LorletecBannerAd", "请设置slotid");
		}
	}
	/**
	 * Builds a com.qq.e.ads banner from the "appkey" and "placementId" content keys; any exception
	 * here, including a missing key, reports onNoAd.
	 */
	private void showGDT(){
		try {
			JSONObject content = (JSONObject) data.get("content");
			String appkey = content.getString("appkey");
			String placementId = content.getString("placementId");
			AdView adv = new AdView(activity,AdSize.BANNER,appkey,placementId);
			adContainer.addView(adv);	    
		    AdRequest adr = new AdRequest();  
		    adr.setRefresh(31);  
		    adv.setAdListener(new AdListener(){
		    	// Per-listener flag, so onAdPlay and the "play" log happen only on the first
		    	// onAdReceiv for this view.
		    	Boolean playhasLog = false;
				@Override
				public void onAdExposure() {
					
				}

				@Override
				public void onAdReceiv() {
					if(!playhasLog)
					{
						if(_adListener!=null)
							_adListener.onAdPlay();
						AdLog.log(_slotid, "play");
						playhasLog = true;
					}
				}

				@Override
				public void onBannerClosed() {
					if(_adListener!=null)
						_adListener.onAdClosed();
				}

				@Override
				public void onAdClicked() {
					if(_adListener!=null)
						_adListener.onAdClicked();
					AdLog.log(_slotid, "click");
				}

				@Override
				public void onNoAd() {
					if(_adListener!=null)
						_adListener.onNoAd();
				}
			    
		    });
		    // The fetch comes after setAdListener, so the view already has its listener when the
		    // request is issued.
		    adv.fetchAd(adr); 
		    
		} catch (Exception e) {
			if(_adListener!=null)
				_adListener.onNoAd();
		}
	}
	/**
	 * Shows a Google Mobile Ads banner for the "unitId" content key; exceptions are swallowed
	 * without notifying the listener.
	 */
	private void showAdmob(){
		try {
			JSONObject content = (JSONObject) data.get("content");
			String unitId = content.getString("unitId");
			com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
			adView.setAdUnitId(unitId);
			adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
			adContainer.addView(adView);
			com.google.android.gms.ads.AdRequest adRequest =  new com.google.android.gms.ads.AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setAdListener(new com.google.android.gms.ads.AdListener()
			{

				@Override
				public void onAdClosed() {
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}

				@Override
				public void onAdLeftApplication() {
				}

				// Unlike the other unions there is no once-only flag here: every onAdLoaded
				// reports onAdPlay and logs "play".
				@Override
				public void onAdLoaded() {
					if(_adListener!=null)
						_adListener.onAdPlay();
					AdLog.log(_slotid, "play");
				}

				@Override
				public void onAdOpened() {
				}
				
			});
			
		} catch (Exception e) {
		}
		
	}
	/**
	 * Loads a MunionBannerView for the "slotId" key. Only the READY state is acted on, and the
	 * flag limits the play report to the first READY.
	 */
	private void showAlimama()
	{
		try {
			JSONObject content = (JSONObject) data.get("content");
			String slotId = content.getString("slotId");
			MunionBannerView bannerView = new MunionBannerView(activity);
			bannerView.setMunionId(slotId);
			bannerView.setOnStateChangeCallBackListener(new MunionBannerView.OnStateChangeCallBackListener() {
				Boolean playhasLog = false;
				@Override
				public void onStateChanged(MunionBannerView.BannerState bannerState) {
					if (bannerState == MunionBannerView.BannerState.READY) {
						if(!playhasLog)
						{
							if(_adListener!=null)
								_adListener.onAdPlay();
							AdLog.log(_slotid, "play");
							playhasLog = true;
						}
					}
				}			
			});
			bannerView.load();
			adContainer.addView(bannerView);
			
		} catch (Exception e) {
		}
		
	}

	
	/**
	 * Shows a com.baidu.mobads banner from the "appid" key. Its listener maps load and video
	 * errors to onNoAd, and both ad clicks and video ad clicks to onAdClicked with a "click" log.
	 * The video close maps to onAdClosed.
	 */
	private void showBaidu()
	{
		try {
			JSONObject content = (JSONObject) data.get("content");
			String appid = content.getString("appid");
			com.baidu.mobads.AdView.setAppSid(activity, appid);
			com.baidu.mobads.AdView.setAppSec(activity, appid);
			com.baidu.mobads.AdView adView = new com.baidu.mobads.AdView(activity);

			adView.setListener(new AdViewListener(){
				// Only the first onAdShow reports onAdPlay and logs "play".
				Boolean playhasLog = false;
                @Override
                public void onAdFailed(String reason) {
                        System.out.println("onfail");
                        if(_adListener!=null)
							_adListener.onNoAd();
                }
                @Override
                public void onAdSwitch() {
                }

                @Override
                public void onAdShow(JSONObject json) {
                        System.out.println("onshow");
                        if(!playhasLog)
						{
							if(_adListener!=null)
								_adListener.onAdPlay();
							AdLog.log(_slotid, "play");
							playhasLog = true;
						}
                }

                @Override
                public void onAdReady(com.baidu.mobads.AdView adView) {
                        
                }

                @Override
                public void onAdClick(JSONObject json) {
                	if(_adListener!=null)
						_adListener.onAdClicked();
					AdLog.log(_slotid, "click");
                }

				@Override
				public void onVideoStart() {
					
				}

				@Override
				public void onVideoFinish() {
					
				}

				@Override
				public void onVideoError() {
					System.out.println("onError");
					if(_adListener!=null)
						_adListener.onNoAd();				
				}

				@Override
				public void onVideoClickAd() {
					if(_adListener!=null)
						_adListener.onAdClicked();
					AdLog.log(_slotid, "click");
					
				}

				@Override
				public void onVideoClickReplay() {
					
				}

				@Override
				public void onVideoClickClose() {
					if(_adListener!=null)
						_adListener.onAdClosed();
				}
			});
			adContainer. addView(adView);	
		} catch (Exception e) {
		}
		
	}

	/**
	 * Renders a self-served ad from the "content" keys "type", "url" and "imp", plus "c_url" for
	 * clicks. Type "image" shows a downloaded GIF or bitmap under a click layer, and type "rich"
	 * loads HTML into a WebView. A JSON error before type is read leaves it null and reports
	 * onNoAd; any other type leaves the layout empty.
	 */
	private void showSelf()
	{
		String type = null;
		String content_url = null;
		// Layout params in pixels: the wrapper's width at this moment and a fixed height of 100.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(adContainer.getWidth(),100);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(adContainer.getWidth(),100);
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(rlp);
		// Added before the content is parsed, so this layout stays in the wrapper even when no ad
		// is shown.
		adContainer.addView(layout);
		try {
			content = data.getJSONObject("content");
			content_url =  content.getString("url");
			type = content.getString("type");
			// If only "imp" is missing, type is already set and imp stays null, so the ad still
			// shows but no impression URLs are sent.
			imp = content.getJSONArray("imp");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		if(type==null)
		{
			if(_adListener!=null)
				_adListener.onNoAd();
			return;
		}
		if(type.equals("image"))
		{
			// The format is chosen by the URL's last three characters. For example,
			// ".../banner.gif" gives "gif" and takes the GifImageView path, while "a.png" or an
			// upper-case "A.GIF" falls to the bitmap path.
			if(content_url.substring(content_url.length()-3).equals("gif")){
				gifView = new GifImageView(adContainer.getContext()); 
				gifView.setLayoutParams(lp);
				gifView.setScaleType(ImageView.ScaleType.FIT_XY); 
				layout.addView(gifView);
				AsyncHttpClient gifDownloader = new AsyncHttpClient();
				gifDownloader.get(content_url, new AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						gifView.setBytes(responseBody);
					    gifView.startAnimation();
					    if(_adListener!=null)
						   _adListener.onAdPlay();
					    AdLog.log(_slotid, "play");
						// Impressions are sent only after a successful download, one
						// AdLog.sendToURL call per imp entry in array order.
						if(imp!=null)
						{
							
							for(int i = 0;i<imp.length();i++){
								String url = null;
								try {
									url = imp.getString(i);
						
								} catch (JSONException e) {
									e.printStackTrace();
								}
								AdLog.sendToURL(url);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {						
						if(_adListener!=null)
							_adListener.onNoAd();
					}
					
				});	
			} 
			else{
				final ImageView imageView = new ImageView(adContainer.getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(lp);
				layout.addView(imageView);
				AsyncHttpClient imageDownloader = new AsyncHttpClient();
				imageDownloader.get(content_url, new AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Bitmap bitmap = BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
						imageView.setImageBitmap(bitmap);
						if(_adListener!=null)
							_adListener.onAdPlay();
						AdLog.log(_slotid, "play");
						if(imp!=null)
						{
							for(int i = 0;i<imp.length();i++){
								String url = null;
								try {
									url = imp.getString(i);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								AdLog.sendToURL(url);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if(_adListener!=null)
							_adListener.onNoAd();
					}
				});
			}
			// An empty View that takes the taps; it is added after the image, so the
			// RelativeLayout draws it on top and it receives touches first.
			View clickLayer = new View(activity);
			clickLayer.setLayoutParams(lp);
			clickLayer.setOnClickListener(new  View.OnClickListener(){

					@Override
					public void onClick(View v) {
						try {
							// The target is read when tapped; a missing "c_url" skips the browser
							// launch but still reports the click and logs it.
							Uri uri = Uri.parse(content.getString("c_url"));
							Intent it = new Intent(Intent.ACTION_VIEW,uri);
							activity.startActivity(it);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(_adListener!=null)
							_adListener.onAdClicked();
						AdLog.log(_slotid, "click");
					}
				
			});
			layout.addView(clickLayer);
		}

		else if(type.equals("rich")){
			try {
				content = data.getJSONObject("content");
				String html =  content.getString("html");	
				WebView webview = new WebView(activity);
				// The play report and impression URLs wait for onPageFinished, so they happen only
				// once the HTML has loaded.
				webview.setWebViewClient(new WebViewClient(){
					@Override
	                public void onPageFinished(WebView view, String url) {
	                        if(_adListener!=null)
								_adListener.onAdPlay();
							AdLog.log(_slotid, "play");
	    						
							if(imp!=null)
							{
								
								for(int i = 0;i<imp.length();i++){
									String log_url = null;
									try {
										log_url = imp.getString(i);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									AdLog.sendToURL(log_url);
								}
							}
	                }       
					
				});
				// A null base URL loads the HTML straight from the string, as UTF-8 text/html.
				webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
				webview.setVerticalScrollBarEnabled(false);
				webview.setScrollbarFadingEnabled(false);
				webview.setLayoutParams(lp);
				// Unlike the image path, the WebView goes directly into the wrapper, beside the
				// empty RelativeLayout added earlier.
				adContainer.addView(webview);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Callbacks use whichever listener is set when they fire; null silences them.
	 */
	public void setAdListener(LorletecAdListener listener)
	{
	   this._adListener = listener;
	}
	/**
	 * Downloads and decodes an image on the calling thread with a 6-second connect timeout,
	 * returning null on any failure.
	 */
	private Bitmap getBitmap(String imageUri) { 
		Bitmap bm = null; 
		try { 
			URL myFileURL = new URL(imageUri); 
			HttpURLConnection conn=(HttpURLConnection) myFileURL.openConnection(); 
			conn.setConnectTimeout(6000); 
			conn.setDoInput(true); 
			conn.setUseCaches(false); 
			InputStream is = conn.getInputStream(); 
			bm = BitmapFactory.decodeStream(is); 
			is.close(); 
		} 
		catch(Exception e) { 
			e.printStackTrace(); 
		} 
		return bm;
	}

}
