package com.norvero.show.ui.presentation.ui.main.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ku6.client.ui.R;
import com.norvero.show.ui.presentation.ui.base.BaseActivity;

/**
 * Shows a web page of the live part (such as a banner's target) with JavaScript on. Links open in
 * the same view, the page's title becomes the screen's title, and Back goes back in the page's
 * history first.
 */
public class JavascriptWebViewActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";

    private WebView webView;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, JavascriptWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.show_activity_javascript_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void findViews(Bundle savedInstanceState) {
        webView = $(R.id.show_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
    }

    @Override
    protected void init() {
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
