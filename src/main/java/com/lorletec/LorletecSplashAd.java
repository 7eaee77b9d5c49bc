/*
 * Fills a caller's container with a splash ad from one of several ad networks, chosen by the
 * server. The constructor requests the slot's JSON config and dispatches on its "union" value to
 * showGDT, showBaidu, showAlimama or showSelf. Each of these builds its network's splash into
 * adContainer and maps that network's callbacks onto the LorletecAdListener. The third-party
 * listeners report onAdPlay and log "play" once, guarded by their own playhasLog flag. showSelf
 * renders the server's own image, GIF or HTML content, lays a click layer over images, and sends
 * the "imp" impression URLs when shown.
 */
package com.lorletec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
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
import com.baidu.mobads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.splash.SplashAd;
import com.qq.e.splash.SplashAdListener;
import com.taobao.newxp.Promoter;
import com.taobao.newxp.common.AlimmContext;
import com.taobao.newxp.controller.XpListenersCenter;
import com.taobao.newxp.view.ExchangeViewManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LorletecSplashAd {
	private Activity activity;
	/**
	 * data holds the parsed config for the show methods; content and imp are set by showSelf and
	 * read by its click and download callbacks.
	 */
	private JSONObject data;
	private JSONObject content = null;
	private JSONArray imp = null;
	private ViewGroup adContainer;
	private GifImageView gifView;
	private LorletecAdListener _adListener;
	private String _slotid;

	/**
	 * The container's context must be an Activity, since it is cast directly. A null slotid only
	 * logs a warning and requests nothing.
	 */
	public LorletecSplashAd(ViewGroup container, String slotid) {
		adContainer = container;
		activity = (Activity) container.getContext();
		_slotid = slotid;

		if (_slotid != null) {
			AsyncHttpClient http = new AsyncHttpClient();
			http.get(OS.getURL(_slotid,activity), null,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							// Invalid JSON or a missing "union" key reports onNoAd and returns
							// early, so union is non-null below. An unknown union value such as
							// "other" matches no branch and no callback fires.
							String json = new String(responseBody);
							String union = null;
							try {
								data = new JSONObject(json);
								union = data.getString("union");
							} catch (JSONException e) {
								e.printStackTrace();
								if (_adListener != null) {
									_adListener.onNoAd();
								}
								return;
							}
							if (union.equals("gdt")) {
								showGDT();
							} else if (union.equals("baidu")) {
								showBaidu();
							} else if (union.equals("alimama")) {
								showAlimama();
							} else if (union.equals("self")) {
								showSelf();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							if (_adListener != null) {
								_adListener.onNoAd();
							}
						}
					});
		}else {
			Log.w("LorletecSplashAd", "请设置slotid");
		}
	}

	/**
	 * Reads appkey and placementId from content, then passes the activity, the container, both ids
	 * and the listener to the GDT SplashAd constructor.
	 */
	private void showGDT() {
		// Any exception here, including a missing appkey or placementId, reports onNoAd.
		try {
			JSONObject content = (JSONObject) data.get("content");
			String appkey = content.getString("appkey");
			String placementId = content.getString("placementId");

			SplashAdListener listener = new SplashAdListener() {
				// Per-listener flag, so repeated onAdPresent calls report onAdPlay and log play
				// only the first time.
				Boolean playhasLog = false;

				// Dismissal forwards nothing; this class never sends onAdOver.
				public void onAdDismissed() {
				}

				public void onAdFailed(int arg0) {
					if (_adListener != null) {
						_adListener.onNoAd();
					}
				}

				public void onAdPresent() {
					if (!playhasLog) {
						if (_adListener != null) {
							_adListener.onAdPlay();
						}
						AdLog.log(_slotid, "play");
						playhasLog = true;
					}
				}

			};
			new SplashAd(activity, adContainer, appkey, placementId, listener);
		} catch (Exception e) {
			if (_adListener != null) {
				_adListener.onNoAd();
			}
		}
	}

	/**
	 * Reads content.slotId, initializes the shared Alimama context with the activity, then
	 * registers a welcome-ad listener on a new ExchangeViewManager. Any exception, such as a
	 * missing slotId, is swallowed without onNoAd; only the listener's onError reports a failure.
	 */
	private void showAlimama() {
		try {
			ExchangeViewManager manager;
			String slotId = ((JSONObject) data.get("content"))
					.getString("slotId");
			AlimmContext.getAliContext().init(activity);
			manager = new ExchangeViewManager(activity);
			manager.addWelcomeAds(slotId,
					new XpListenersCenter.WelcomeAdsListener() {
						Boolean playhasLog = false;

						public void onFinish() {
						}

						public void onCountdown(int arg0) {

						}

						public void onDataReviced(Promoter arg0) {
						}

						public void onError(String arg0) {
							if (_adListener != null) {
								_adListener.onNoAd();
							}
						}

						public void onShow(View arg0) {
							if (!playhasLog) {
								if (_adListener != null) {
									_adListener.onAdPlay();
								}
								AdLog.log(_slotid, "play");
								playhasLog = true;
							}
						}

						
					}, 1000, 3000);
		} catch (Exception e) {

		}

	}

	/**
	 * appid is passed as both the app sid and the app secret. A splashType of "cache" selects the
	 * CACHE constructor, and any other value selects REAL_TIME. Exceptions, such as a missing
	 * splashType, are swallowed without onNoAd.
	 */
	private void showBaidu() {
		try {
			JSONObject content = (JSONObject) data.get("content");
			String splashType = content.getString("splashType");
			String appid = content.getString("appid");
			AdView.setAppSid(activity, appid);
			AdView.setAppSec(activity, appid);

			com.baidu.mobads.SplashAdListener lisener = new com.baidu.mobads.SplashAdListener() {
				Boolean playhasLog = false;

				// Clicks are not guarded by playhasLog: each click reports onAdClicked and logs
				// "click".
				public void onAdClick() {
					if (_adListener != null) {
						_adListener.onAdClicked();
					}
					AdLog.log(_slotid, "click");
				}

				public void onAdDismissed() {
				}

				public void onAdFailed(String arg0) {
					if (_adListener != null) {
						_adListener.onNoAd();
					}
				}

				public void onAdPresent() {
					if (!playhasLog) {
						if (_adListener != null) {
							_adListener.onAdPlay();
						}
						AdLog.log(_slotid, "play");
						playhasLog = true;
					}
				}
			};
			if (splashType.equals("cache")) {
				new com.baidu.mobads.SplashAd(activity, adContainer, lisener,
						com.baidu.mobads.SplashAd.SplashType.CACHE);
			} else {
				new com.baidu.mobads.SplashAd(activity, adContainer, lisener, "", true,
						com.baidu.mobads.SplashAd.SplashType.REAL_TIME);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * url, type and imp are read in one try, in that order, so the first missing key skips the
	 * rest. Without url, type stays null and onNoAd is reported; with url and type but no imp, the
	 * ad shows and no impressions are sent. A non-null type therefore always comes with a non-null
	 * url. Sizes come from adContainer at response time.
	 */
	private void showSelf() {
		String type = null;
		String contentURL = null;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				adContainer.getWidth(), adContainer.getHeight());
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				adContainer.getWidth(), adContainer.getHeight());
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(rlp);
		adContainer.addView(layout);
		try {
			content = data.getJSONObject("content");
			contentURL = content.getString("url");
			type = content.getString("type");
			imp = content.getJSONArray("imp");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (type == null) {
			if (_adListener != null) {
				_adListener.onNoAd();
			}
			return;
		}

		if (type.equals("image")) {
			// A url ending "splash.gif" gives "gif" and goes to the GIF view; any other ending is
			// decoded as a bitmap.
			String str = contentURL.substring(contentURL.length() - 3);// 获取后三位，判断文件类型
			if (str.equals("gif")) {
				gifView = new GifImageView(adContainer.getContext());
				gifView.setLayoutParams(lp);
				gifView.setScaleType(ImageView.ScaleType.FIT_XY);
				layout.addView(gifView);
				// A failed GIF download does nothing: onFailure is empty, so neither onAdPlay nor
				// onNoAd fires.
				AsyncHttpClient gifDownloader = new AsyncHttpClient();
				gifDownloader.get(contentURL,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								gifView.setBytes(responseBody);
								gifView.startAnimation();
								if (_adListener != null) {
									_adListener.onAdPlay();
								}
								AdLog.log(_slotid, "play");
								// imp is null-checked on every pass, and each entry is requested
								// in order.
								for (int i = 0; imp != null && i < imp.length(); i++) {
									String url = null;
									try {
										url = imp.getString(i);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									AdLog.sendToURL(url);
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {

							}
						});
			} else {
				final ImageView imageView = new ImageView(adContainer.getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(lp);
				layout.addView(imageView);
				// Here an HTTP failure reports onNoAd. The bytes are decoded on the callback
				// thread; bytes that don't decode give a null bitmap, and onAdPlay and the
				// impressions still follow.
				AsyncHttpClient imageDownloader = new AsyncHttpClient();
				imageDownloader.get(contentURL,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								imageView.setImageBitmap(BitmapFactory.decodeByteArray(
										responseBody, 0, responseBody.length));
								if (_adListener != null) {
									_adListener.onAdPlay();
								}
								AdLog.log(_slotid, "play");
								if (imp != null) {
									for (int i = 0; i < imp.length(); i++) {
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
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								if (_adListener != null) {
									_adListener.onNoAd();
								}
							}
						});
			}
			
			// Added to layout after the image view, so it is drawn over it and receives taps.
			// c_url is read at click time, and a missing key is caught, opening nothing.
			View clickLayer = new View(activity);
			clickLayer.setLayoutParams(lp);
			clickLayer.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					String c_url = null;
					try {
						c_url = content.getString("c_url");
						Uri uri = Uri.parse(c_url);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						activity.startActivity(it);
						if (_adListener != null) {
							_adListener.onAdClicked();
						}
						AdLog.log(_slotid, "click");
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
				}
			});
			layout.addView(clickLayer);
		} else if (type.equals("rich")) {
			try {
				content = data.getJSONObject("content");
				String html = content.getString("html");
				WebView webview = new WebView(activity);
				webview.setWebViewClient(new WebViewClient() {
					@Override
		            public void onPageFinished(WebView view, String url)
		            {
						if(_adListener != null) {
							_adListener.onAdPlay();
						}
						AdLog.log(_slotid, "play");
						for(int i = 0; imp != null && i < imp.length(); i++) {
							try {
								url = imp.getString(i);
								AdLog.sendToURL(url);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
		            }
				});
				webview.loadDataWithBaseURL(null,html,"text/html","utf-8", null);
				webview.setVerticalScrollBarEnabled(false);
				webview.setScrollbarFadingEnabled(false);
				webview.setLayoutParams(lp);
				adContainer.addView(webview);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Replaces the single listener; every callback checks it for null first.
	 */
	public void setAdListener(LorletecAdListener listener) {
		_adListener = listener;
	}

	/**
	 * Blocking download with a 6000 ms connect timeout and caching off. Any exception prints its
	 * stack trace and yields null, as does data BitmapFactory can't decode.
	 */
	private Bitmap getBitmap(String url) {
		Bitmap bitmap = null;
		try {
			URL myFileURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileURL
					.openConnection();
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
