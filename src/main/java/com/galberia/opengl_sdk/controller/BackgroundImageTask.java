package com.galberia.opengl_sdk.controller;

import com.galberia.opengl_sdk.util.AFrameTask;

/**
 * Plain stand-in for the frame task that would load the background image into a texture on the GL
 * thread. GL rendering cannot run here, so it loads nothing and the background image stays off.
 */
class BackgroundImageTask extends AFrameTask {

    BackgroundImageTask(VRRenderer renderer, int resId) {
    }

    @Override
    public void run() {
    }
}
