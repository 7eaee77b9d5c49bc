/*
 * Full-screen activity that plays the stream at the "url" extra through a StreamPlayer wrapped in
 * a VR rendering SDK object, and forwards resume and pause to that object alongside analytics
 * session calls. Below API 18 it only shows a toast.
 */
package com.ku6.ku2016.ui.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.galberia.opengl_sdk.CNDMS_SDK;
import com.ku6.client.ui.R;
import com.ku6.ku2016.ui.vrplayer.StreamPlayer;
import com.umeng.analytics.MobclickAgent;

public class HalfVRPlayerActivity extends Activity {
    private CNDMS_SDK cndms_SDK;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The url is read from the extras under "url"; the launching intent must carry it.
        String url = (String) bundle.get("url");
        // Below API level 18 the toast, which also shows the url, replaces playback and the SDK
        // field stays null.
        if (Build.VERSION.SDK_INT < 18) {
            Toast.makeText(this, "手机当前系统版本过低，请选择其他模式 "+url, Toast.LENGTH_LONG).show();
        } else {
            StreamPlayer streamPlayer = new StreamPlayer(this, url);
            // The SDK object takes the player and two image resources and is kept for the
            // lifecycle calls below.
            cndms_SDK = new CNDMS_SDK(HalfVRPlayerActivity.this,
                    streamPlayer, R.mipmap.test, R.mipmap.dmslogo);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The player is not created on systems below API 18
        if (cndms_SDK != null) {
            cndms_SDK.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (cndms_SDK != null) {
            cndms_SDK.onPause();
        }
    }
}
