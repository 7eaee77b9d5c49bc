/*
 * Shows one web page in a WebView. The URL is read from the intent in initParms and loaded in
 * doBusiness. The page's title is copied into the title bar as it arrives, and the back key walks
 * back through the page history before it leaves the screen.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.utils.Tools;

/**
 * 打开 extra_url 的网页 (如用户协议), 标题取网页标题
 */
public class SimpleWebViewActivity extends BaseActivity {

    /**
     * May be null when the intent carries no extra_url.
     */
    private String mUrl;
    private TextView tv_title;
    private WebView wv_content;

    @Override
    public int bindLayout() {
        return R.layout.activity_simple_webview;
    }

    @Override
    public void initParms(Bundle parms) {
        mUrl = getIntent().getStringExtra("extra_url");
    }

    @Override
    public void initView(View view) {
        ImageView iv_returnback = (ImageView) findViewById(R.id.iv_returnback);
        tv_title = (TextView) findViewById(R.id.tv_title);
        wv_content = (WebView) findViewById(R.id.wv_content);
        iv_returnback.setImageResource(R.drawable.video_icon_back_b);
        iv_returnback.setOnClickListener(this);
        wv_content.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        wv_content.setWebViewClient(new WebViewClient());
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called each time the loaded page reports its title, so the bar also follows
                // navigation inside the page.
                tv_title.setText(title);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        if (!Tools.isEmptyString(mUrl)) {
            wv_content.loadUrl(mUrl);
        }
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.iv_returnback) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key steps back through pages visited in the WebView, while the back icon
        // finishes the screen at once.
        if (wv_content.canGoBack()) {
            wv_content.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is destroyed.
        wv_content.destroy();
        super.onDestroy();
    }
}
