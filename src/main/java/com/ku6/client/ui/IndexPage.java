/*
 * Shows a splash screen. onCreate stores the channel meta-data and the device id in ConstValue
 * statics. It then plays the frame animation set as imageView1's background, opens MenuPage when
 * one pass ends and finishes itself.
 */
package com.ku6.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.ku6.client.data.ConstValue;
import com.ku6.client.tools.Ku6Log;

public class IndexPage extends Activity{
	
	Handler handler=new Handler();
	AnimationDrawable animaition;
	ImageView imageView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
        // APPSTORE_ID must hold at least three "_"-separated parts, taken in order as client,
        // channel and id. If it is missing or shorter, the exception is only logged, later
        // ConstValue fields keep their old values and the splash still runs.
        try {
            ApplicationInfo appInfo = IndexPage.this.getPackageManager().getApplicationInfo(IndexPage.this.getPackageName(), PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("APPSTORE_ID"); 
            String[] data=msg.split("_");
            ConstValue.CLIENTNAME=data[0];
            ConstValue.CHANNELNAME=data[1];
            ConstValue.CHANNELID=data[2];
            ConstValue.ksid = "ksid:"+Settings.Secure.getString(getBaseContext()
	                .getContentResolver(), Settings.Secure.ANDROID_ID);
            Ku6Log.d("lhc", "ksid = "+ConstValue.ksid);
            Ku6Log.d("lhc", "msg = "+msg);
            System.out.println("===ksid====="+ConstValue.ksid+">>>>>>>msg:"+msg);
            } catch (Exception e) {  
       	 Ku6Log.e("e", e.getMessage());
            e.printStackTrace();  
            }  
		imageView=(ImageView) findViewById(R.id.imageView1);
		animaition=(AnimationDrawable) imageView.getBackground();
		// Runs 500 ms after onCreate. Stopping a running animation first makes start() replay it
		// from frame one.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(animaition.isRunning()){//如果在播放动画的时候，则暂停动画
					animaition.stop();
				}
				
				animaition.start();
				// One pass lasts the sum of all frame durations. For example, 8 frames of 125 ms
				// give 1000 ms, so MenuPage opens about 1.5 s after onCreate.
				int duration=0;
				for (int i= 0; i < animaition.getNumberOfFrames(); i++) {
        			duration+=animaition.getDuration(i);
				}
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent=new Intent(IndexPage.this, MenuPage.class);
						startActivity(intent);
						IndexPage.this.finish();
					}
				}, duration);
			}
		}, 500);
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false here never calls super, so Activity's own back-key handling is not
        // started for this key.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Ku6Log.d("IndexPage", "onKeyDown KEYCODE_BACK");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onBackPressed() {
	    Ku6Log.d("IndexPage", "onBackPressed");
	    super.onBackPressed();
	}
}
