/*
 * Hosts a full-screen DRSdk view whose kind comes from the int extra "type", and without that
 * extra nothing is shown. The SDK reports back through the DRSdkInterface methods. didViewOpen
 * stores the main view, which is later used to re-layout on a configuration change and by the back
 * key. didViewClose finishes the activity.
 */
package com.ku6.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyrevan.sdk.DRSdk;
import com.cyrevan.sdk.DRSdkInterface;

public class DRActivity extends Activity implements DRSdkInterface {
	private Context context;
	private RelativeLayout drView;
	private RelativeLayout bgView;
	private View drMainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		Intent intent = getIntent();
		int type = intent.getIntExtra("type", -1);
		if (type != -1) {
			bgView = new RelativeLayout(this);
			drView = new RelativeLayout(this);
			// bgView is the content root, and drView, nested inside it, is the container the SDK
			// lays out and shows into.
			setContentView(bgView);
			bgView.addView(drView);
			DRSdk.layoutScreen(context, drMainView, drView);
			DRSdk.show(type, drView, context, this);
		}
	}

	@Override
	public void didClicked(View arg0, Object arg1) {

	}

	@Override
	public void didDataReceived(View arg0, int arg1) {

	}

	@Override
	public void didJumped(View arg0, Object arg1) {

	}

	@Override
	public void didReported(View arg0, Object arg1) {

	}

	@Override
	public void didViewClose(View arg0) {
		finish();
	}

	@Override
	public void didViewOpen(View view) {
		if (view != null) {
			drMainView = view;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (drMainView != null) {
			DRSdk.layoutScreen(context, drMainView, drView);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the main view holds a child tagged with the Integer 18, back removes that child and
		// returns false without calling super, so the activity stays open. Otherwise normal back
		// handling applies. drMainView must be a RelativeLayout.
		if (keyCode == KeyEvent.KEYCODE_BACK && drMainView != null) {
			RelativeLayout layout = (RelativeLayout) drMainView;
			View brandView = layout.findViewWithTag(18);
			if (brandView != null) {
				layout.removeView(brandView);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
