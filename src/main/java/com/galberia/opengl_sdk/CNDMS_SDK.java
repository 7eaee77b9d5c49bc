package com.galberia.opengl_sdk;

import android.app.Activity;

import com.galberia.opengl_sdk.controller.VRRenderer;
import com.galberia.opengl_sdk.io.VRSurfaceView;
import com.galberia.opengl_sdk.player.IPlayerRenderer;

/**
 * Entry of the 180-degree VR player: fills the activity with a VRSurfaceView whose VRRenderer
 * draws the player's video over the background image, with the logo on top.
 */
public class CNDMS_SDK {

    private final VRSurfaceView surfaceView;

    public CNDMS_SDK(Activity activity, IPlayerRenderer playerRenderer, int backgroundRes, int logoRes) {
        surfaceView = new VRSurfaceView(activity);
        surfaceView.setRenderer(new VRRenderer(activity), backgroundRes, logoRes, playerRenderer);
        activity.setContentView(surfaceView);
    }

    public void onResume() {
        surfaceView.onResume();
    }

    public void onPause() {
        surfaceView.onPause();
    }
}
