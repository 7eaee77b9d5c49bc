/*
 * Shows one of a few fixed info pages in a WebView, chosen by an int tag in the launching intent.
 * With the network available it loads the remote page, otherwise a copy bundled in the app assets.
 * The inner client hides the WebView while a page loads and reveals it when loading ends. On load
 * or SSL errors it swaps the progress bar for a retry layout.
 */
package com.ku6.client.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebPage extends BasePage {
    
	public static final String PARAM_TAG = "param_tag";
	
	public static final int About = 1;
	public static final int COPYRIGHT = 2;
	public static final int LICENSE = 3;
	
	private int mTag ;
	private WebView  mWeb;
	private LinearLayout mReplyLayout;
	private ProgressBar mProgressBar;
	TextView webTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		// A missing extra defaults to 0, which matches no tag and falls to the default branch.
		mTag = getIntent().getIntExtra(PARAM_TAG, 0);
		ImageView imgBack = (ImageView)findViewById(R.id.img_back);
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webTitle=(TextView)findViewById(R.id.web_title);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mReplyLayout = (LinearLayout) findViewById(R.id.layout_reply);
		mWeb = (WebView) findViewById(R.id.web);
		mWeb.setWebViewClient(new WebViewClientExtend());
		mWeb.setBackgroundColor(Color.parseColor("#303030"));
		initData(mTag);
	}
	
	private void initData(int tag){
		
		// Each case picks a remote URL when checkNetWork reports a connection and the asset copy
		// otherwise, so offline users still see content.
		switch (tag) {
		case About:
			webTitle.setText("关于影乐园");
			if (checkNetWork()) {
				mWeb.loadUrl("http://m.videopark.example/wapinfo2.0/version/about.html");
			} else {
				mWeb.loadUrl("file:///android_asset/about.html");
			}
			
			break;

		case LICENSE:
			webTitle.setText("用户协议");
			if (checkNetWork()) {
				mWeb.loadUrl("http://m.videopark.example/wapinfo2.0/version/license.html");
			} else {
				mWeb.loadUrl("file:///android_asset/license.html");
			}
			
		 	break;
		// Loads the same pages as About, but leaves the title with whatever text the layout gives
		// it.
		default:
			if (checkNetWork()) {
				mWeb.loadUrl("http://m.videopark.example/wapinfo2.0/version/about.html");
			} else {
				mWeb.loadUrl("file:///android_asset/about.html");
			}
			break;
		}
		
		
	}

	class WebViewClientExtend extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Hidden while loading so partly drawn content is not shown; onPageFinished makes it
			// visible again.
			mWeb.setVisibility(View.INVISIBLE);
		}
		@Override
		public void onPageFinished(WebView view, String url){
			super.onPageFinished(view, url);
			mProgressBar.setVisibility(View.INVISIBLE);
			mWeb.setVisibility(View.VISIBLE);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The WebView is not hidden again here; the retry layout is shown alongside whatever
			// the view holds.
			mProgressBar.setVisibility(View.INVISIBLE);
			mReplyLayout.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// The base implementation cancels the load, so a page with a certificate error is not
			// shown.
			super.onReceivedSslError(view, handler, error);
			mProgressBar.setVisibility(View.INVISIBLE);
			mReplyLayout.setVisibility(View.VISIBLE);
		}
	}
	
}
