/*
 * Shows a self-hosted ad inside a caller's container and drives its listener callbacks. The
 * constructor adds a full-size RelativeLayout to the container and requests the slot's JSON
 * config. A successful parse hands control to showSelf, which builds a GIF view, a bitmap view or
 * an HTML WebView from the "content" object, lays a click layer over image ads, and sends each
 * "imp" URL once the GIF or page is shown. When ext.rule.duration is present, showCountDown adds a
 * badge, and a daemon Timer posts once a second to a Handler that counts the badge down and fires
 * onAdOver. The listener field is read only when callbacks run, so setAdListener may be called
 * after construction.
 */
package com.lorletec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorletec.utils.AdLog;
import com.lorletec.utils.OS;
import com.lorletec.utils.gif.GifImageView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LorletecQianTie {
	private Activity activity;
	private JSONObject data;
	/**
	 * content and imp are filled by showSelf and read later by the click handler and by the
	 * download and page callbacks.
	 */
	private JSONObject content = null;
	private JSONArray imp = null;
	private ViewGroup adContainer;
	private GifImageView gifView;
	private LorletecAdListener _adListener;
	private String _slotid;
	private TextView textView;
	/**
	 * Created only when a countdown is shown; the tick runnable cancels it once the count ends.
	 */
	private Timer timer;

	/**
	 * The container's context must be an Activity, since it is cast directly and later used for
	 * runOnUiThread and startActivity. A null slotid only logs a warning: no request is made and
	 * no listener callback fires.
	 */
	public LorletecQianTie(ViewGroup container, String slotid) {
		activity = (Activity) container.getContext();
		_slotid = slotid;
		RelativeLayout layout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		container.addView(layout, lp);
		layout.setGravity(Gravity.CENTER);
		adContainer = layout;
		if (_slotid != null) {
			AsyncHttpClient http = new AsyncHttpClient();
			// The request runs asynchronously. A response body that isn't valid JSON only prints a
			// stack trace, without onNoAd, while an HTTP failure reports onNoAd.
			http.get(OS.getURL(_slotid, activity), null,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String json = new String(responseBody);
							try {
								data = new JSONObject(json);
								showSelf();
							} catch (JSONException e) {
								e.printStackTrace();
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
		} else {
			Log.w("LorletecQianTie", "请设置slotid");
		}
	}

	/**
	 * Sizes are read from adContainer when the response arrives, so the container must already be
	 * laid out for the views to get a non-zero size. Missing url, type or imp keys are tolerated
	 * one by one through has(), each leaving its value null.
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
			if (content.has("url"))
				contentURL = content.getString("url");
			if (content.has("type"))
				type = content.getString("type");
			if (content.has("imp"))
				imp = content.getJSONArray("imp");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only an "image" type that has a url takes this branch; any other type except "rich"
		// shows nothing, but the countdown below can still start.
		if (type != null && type.equals("image") && contentURL != null) {
			// The last three characters pick the decoder: a url ending "banner.gif" yields "gif",
			// and any other ending is treated as a plain bitmap. The url needs at least three
			// characters.
			String str = contentURL.substring(contentURL.length() - 3);// 获取后三位，判断文件类型
			if (str.equals("gif")) {
				gifView = new GifImageView(adContainer.getContext());
				gifView.setLayoutParams(lp);
				gifView.setScaleType(ImageView.ScaleType.FIT_XY);
				layout.addView(gifView);
				AsyncHttpClient gifDownloader = new AsyncHttpClient();
				// On success the bytes go to the GIF view, then the listener hears onAdPlay, the
				// play event is logged and each impression URL is requested in array order.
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
								if (imp != null) {
									for (int i = 0; i < imp.length(); i++) {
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

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								if (_adListener != null) {
									_adListener.onNoAd();
								}
							}
						});
			} else {
				final ImageView imageView = new ImageView(adContainer.getContext());
				final String imageURL = contentURL;
				// getBitmap runs on a worker thread and returns null on any failure, which leaves
				// the view empty and reports onNoAd.
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(lp);
				adContainer.addView(imageView);
				// The download runs on its own thread because HttpURLConnection may not be used on
				// the main thread; the result is applied back on the UI thread.
				new Thread(new Runnable() {
					public void run() {
						final Bitmap bitmap = getBitmap(imageURL);
						activity.runOnUiThread(new Runnable() {
							public void run() {
								if (bitmap == null) {
									if (_adListener != null) {
										_adListener.onNoAd();
									}
								} else {
									imageView.setImageBitmap(bitmap);
								}
							}
						});
					}
				}).start();
			}

			// The transparent click layer is added to layout after the GIF view, so it lies over
			// it and catches taps. c_url is read from content at click time; if it is missing, the
			// JSONException is caught and nothing opens or is logged.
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
		} else if ("rich".equals(type)) {
			try {
				content = data.getJSONObject("content");
				String html = content.getString("html");
				WebView webview = new WebView(activity);
				webview.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						if (_adListener != null) {
							_adListener.onAdPlay();
						}
						AdLog.log(_slotid, "play");

							if (imp != null) {
								for (int i = 0; i < imp.length(); i++) {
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
				webview.loadDataWithBaseURL(null, html, "text/html", "utf-8",
						null);
				webview.setVerticalScrollBarEnabled(false);
				webview.setScrollbarFadingEnabled(false);
				webview.setLayoutParams(lp);
				adContainer.addView(webview);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The countdown needs ext, ext.rule and rule.duration in turn. A missing level prints a
		// stack trace and leaves every later value null, so no countdown is shown. getString turns
		// a numeric duration such as 5 into "5".
		JSONObject ext = null;
		try {
			ext = data.getJSONObject("ext");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject rule = null;
		if (ext != null) {
			try {
				rule = ext.getJSONObject("rule");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String duration = null;
		if (rule != null) {
			try {
				duration = rule.getString("duration");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (duration != null) {
			// showCountDown must run first because it creates textView, which setText and the tick
			// runnable both use.
			showCountDown();
			textView.setText(duration);
			
			// Each tick parses the label back as an int, so duration must be a decimal integer.
			// With duration "3" the label reads 3, then 2 after one second and 1 after two; on the
			// third tick 1 - 1 == 0, so onAdOver fires and the timer is cancelled.
			Runnable runnableUi = new Runnable() {   
				@Override
				public void run() {
					int remaining = Integer.parseInt(textView.getText().toString());
					if(remaining - 1== 0){
						if(_adListener!= null){
							_adListener.onAdOver();
						}
						timer.cancel();
					}else{
						remaining--;
						textView.setText(Integer.toString(remaining));
					}

			   }
			};
			// The Handler binds to the looper of the thread running showSelf. TimerTask runs on
			// the timer's own thread, so it posts the runnable to the Handler instead of touching
			// textView directly.
			handler = new Handler();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					handler.post(runnableUi);
				}
			};
			// A daemon timer whose first tick comes after one second, then every second.
			timer = new Timer(true);
			timer.schedule(task, 1000, 1000);  
		
		}

	}

	/**
	 * Shared between showSelf, which creates it, and the timer task, which posts ticks to it.
	 */
	private Handler handler = null;
	/**
	 * Adds a strip as wide as the container and 100 px high, with its children pushed to the
	 * right. It holds the countdown.png asset and, drawn over it, a centered 100 × 100 label. If
	 * the asset can't be opened, the image stays empty and the label is still added. The strip is
	 * added after the ad views, so it is drawn above them.
	 */
	private void showCountDown() {
		RelativeLayout countdownLayout = new RelativeLayout(activity);
		LinearLayout.LayoutParams countdownParams = new LinearLayout.LayoutParams(
				adContainer.getWidth(), 100);
		
		countdownLayout.setLayoutParams(countdownParams);
		countdownLayout.setGravity(Gravity.RIGHT);
		adContainer.addView(countdownLayout);
		
		ImageView imageView = new ImageView(activity);
		System.out.println("is");
		try
		{
			InputStream is = activity.getAssets().open("countdown.png");
			System.out.println("is" + is);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			imageView.setImageBitmap(bitmap);

		}
		catch (IOException e) 
		{
			System.out.println("baocuo");
		}
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				100, 100);
		imageView.setLayoutParams(iconParams);
		countdownLayout.addView(imageView);
		
		textView = new TextView(activity);
		textView.setWidth(100);
		textView.setHeight(100);
		textView.setTextSize(20);
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(iconParams);
		countdownLayout.addView(textView);
	}

	/**
	 * Replaces the single listener; every callback checks it for null, so passing null stops
	 * callbacks.
	 */
	public void setAdListener(LorletecAdListener listener) {
		_adListener = listener;
	}

	/**
	 * Blocking download with a 6000 ms connect timeout and caching off. Any exception prints its
	 * stack trace and returns null, and data BitmapFactory can't decode also gives null. It must
	 * not be called on the main thread.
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
