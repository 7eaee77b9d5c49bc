package com.galberia.opengl_sdk.controller;

import com.galberia.opengl_sdk.util.AFrameTask;

/**
 * Plain stand-in for the frame task that would load the logo into a texture on the GL
 * thread. GL rendering cannot run here, so it loads nothing and the logo stays off.
 */
class LogoImageTask extends AFrameTask {

    LogoImageTask(VRRenderer renderer, int resId) {
    }

    @Override
    public void run() {
    }
}
