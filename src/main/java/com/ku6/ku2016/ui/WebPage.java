/*
 * Shows one informational page in a WebView, selected by an integer tag that startActivity puts
 * into the launching intent. onCreate reads the tag and initView finds the views. initView
 * installs the page client before initData runs, so the client also sees the first load. initData
 * sets the title and loads a remote page when Tools.isConnected reports a connection, or a bundled
 * asset when it does not. The client keeps the WebView hidden while a page loads and reveals it
 * when loading finishes. On a load or SSL error it hides the progress bar and shows the reply
 * layout instead.
 */
package com.ku6.ku2016.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

public class WebPage extends Activity{
	/**
	 * Tag values read from the PARAM_TAG extra, each matched by a case in initData; a value with
	 * no case, such as the 0 read when the extra is absent, takes the default branch.
	 */
	public static final int COPYRIGHT = 2;
	public static final int ALIPAY_LICENSE = 5;
    public static final int LICENSE = 3;
	public static final int LIVE_LICENSE = 6;
    public static final int USER_LICENSE = 7;

    public static final int FORGETPASSWORD = 4;
    private int mTag;


    TextView webTitle;
    private ProgressBar mProgressBar;
    private LinearLayout mReplyLayout;
    private WebView mWeb;
	/**
	 * Tag for the about page; the default branch in initData loads the same pages but leaves the
	 * title text unchanged.
	 */
	public static final int About = 1;

	public static final String PARAM_TAG = "param_tag";
	/**
	 * Any Context can launch the page, since only its startActivity is used; pass one of the tag
	 * constants above as webParam.
	 */
	public static void startActivity(Context activity, int webParam) {
		Intent intent = new Intent(activity, WebPage.class);
		intent.putExtra(PARAM_TAG, webParam);
		activity.startActivity(intent);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);

       // A missing extra yields 0, which matches no case and so shows the about page through the
       // default branch.
       mTag = getIntent().getIntExtra(PARAM_TAG, 0);
        initView(mTag);
    }

    private void initView(int tag){
        ImageView imgBack = (ImageView)findViewById(R.id.img_back);

        imgBack.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        webTitle = (TextView)findViewById(R.id.web_title);
        mProgressBar = (ProgressBar)findViewById(R.id.progressbar);
        mReplyLayout = (LinearLayout)findViewById(R.id.layout_reply);
        mWeb = (WebView)findViewById(R.id.web);
        // The client has to be set before initData issues loadUrl, or the visibility and error
        // callbacks below would not run for the first page.
        mWeb.setWebViewClient(new WebViewClientExtend());
        mWeb.setBackgroundColor(Color.parseColor("#303030"));
        initData(tag);
    }

    private void initData(int tag){

        // Each case sets a title, then loads the remote page when connected and a bundled file
        // from android_asset when offline; the offline fallbacks reuse about.html or license.html.
        switch (tag){
            case About:
                webTitle.setText("关于示例视频");
                if(Tools.isConnected(this))
                    mWeb.loadUrl("http://m.video.example/wapinfo2.0/version/about.html");
                else
                    mWeb.loadUrl("file:///android_asset/about.html");

                break;
            case LICENSE:
                webTitle.setText("用户协议");
                if(Tools.isConnected(this))
                    mWeb.loadUrl("http://m.video.example/wapinfo2.0/version/license.html");
                else
                    mWeb.loadUrl("file:///android_asset/license.html");
                break;
			case FORGETPASSWORD:
				webTitle.setText("忘记密码");
				if(Tools.isConnected(this)) {
					mWeb.loadUrl("https://passport.video.example/v3-getPassword.htm");
                    mWeb.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {//设置获取焦点，不然对输入框无效
                            mWeb.requestFocus();
                            // Returning false leaves the touch unconsumed, so the WebView still
                            // scrolls and clicks as usual after taking focus.
                            return false;
                        }
                    });
				} else
					mWeb.loadUrl("file:///android_asset/license.html");
				break;
            case ALIPAY_LICENSE:
				webTitle.setText("用户支付协议");
				if(Tools.isConnected(this))
					mWeb.loadUrl("http://m.video.example/wapinfo2.0/version/license_pay.html");
				else
					mWeb.loadUrl("file:///android_asset/license.html");
                break;
			case LIVE_LICENSE:
				webTitle.setText("直播守则");
				if(Tools.isConnected(this)) {
					mWeb.loadUrl("http://m.video.example/doc/live1.html");
                    mWeb.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {//设置获取焦点，不然对输入框无效
                            mWeb.requestFocus();
                            return false;
                        }
                    });
				} else
                    mWeb.loadUrl("file:///android_asset/license.html");
				break;
            case USER_LICENSE:
                webTitle.setText("用户隐私协议");
                if(Tools.isConnected(this)) {
                    mWeb.loadUrl("http://m.video.example/doc/live2.html");
                    mWeb.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {//设置获取焦点，不然对输入框无效
                            mWeb.requestFocus();
                            return false;
                        }
                    });
                } else
                    mWeb.loadUrl("file:///android_asset/license.html");
                break;
            // Reached for tag 0 and any unknown value; it loads the about page but sets no title,
            // so the layout's own title text stays.
            default:
                if(Tools.isConnected(this))
                    mWeb.loadUrl("http://m.video.example/wapinfo2.0/version/about.html");
                else
                    mWeb.loadUrl("file:///android_asset/about.html");
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Callbacks here touch mWeb, mProgressBar and mReplyLayout directly, so they rely on initView
     * having assigned those fields first.
     */
    class WebViewClientExtend extends WebViewClient {
        @Override
        public void onPageStarted(WebView view,String url,Bitmap favicon){
            super.onPageStarted(view, url, favicon);
			// The WebView stays invisible from the start of each navigation until onPageFinished,
			// so the dark background set in initView shows while loading.
			mWeb.setVisibility(View.INVISIBLE);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.INVISIBLE);
			mWeb.setVisibility(View.VISIBLE);
        }
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
           // WebView calls this on a background thread for every resource, so each request of the
           // page is logged at error level before default handling.
           Ku6Log.e(request.toString());
           return super.shouldInterceptRequest(view, request);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Either error path swaps the progress bar for the reply layout; neither hides the
            // WebView itself.
            super.onReceivedError(view, errorCode, description, failingUrl);
            mProgressBar.setVisibility(View.INVISIBLE);
            mReplyLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default WebViewClient handling cancels the load, so pages with certificate
            // errors are not shown, and the reply layout appears instead.
            super.onReceivedSslError(view, handler, error);
            mProgressBar.setVisibility(View.INVISIBLE);
            mReplyLayout.setVisibility(View.VISIBLE);
        }
    }
}
