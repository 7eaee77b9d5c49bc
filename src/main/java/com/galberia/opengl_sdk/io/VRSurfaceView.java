/*
 * Wraps GLSurfaceView to host a VRRenderer. It asks for an OpenGL ES 2 context that is kept across
 * pauses. setRenderer queues the background and logo images on the renderer before installing it
 * in continuous mode. Pause and resume reach GLSurfaceView only once a renderer is attached, but
 * always call the renderer's release and init methods.
 */
package com.galberia.opengl_sdk.io;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.galberia.opengl_sdk.controller.VRRenderer;
import com.galberia.opengl_sdk.player.IPlayerRenderer;

/**
 * VR界面类
 * 继承GLSurfaceView
 */

public class VRSurfaceView extends GLSurfaceView {

    // 渲染器
    private VRRenderer renderer;
    // 是否指定渲染器
    private boolean rendererAttached = false;

    public VRSurfaceView(Context context) {
        this(context, null);
    }

    public VRSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The client version has to be set before setRenderer. Keeping the context on pause can
        // spare the objects built in onSurfaceCreated from being rebuilt.
        super.setEGLContextClientVersion(2);
        super.setPreserveEGLContextOnPause(true);
    }

    @Override
    public void onPause() {
        if (rendererAttached) {
            super.onPause();
        }
        renderer.releaseResource();
    }

    @Override
    public void onResume() {
        if (rendererAttached) {
            super.onResume();
        }
        renderer.initResource();
    }

    public void setBackgroundImage(int id) {
        renderer.setBackGroundImage(id);
    }

    public void setRenderer(VRRenderer myRenderer, int id, int logoImage, IPlayerRenderer playerRenderView) {
        if (myRenderer != null) {
            renderer = myRenderer;
            renderer.buildPlayerRenderer(playerRenderView);
            renderer.setBackGroundImage(id);
            renderer.setLogoImage(logoImage);
            super.setRenderer(renderer);
            // Continuous mode makes onDrawFrame run repeatedly, which is how the renderer's frame
            // flag gets polled.
            super.setRenderMode(RENDERMODE_CONTINUOUSLY);
            rendererAttached = true;
        }
    }

    public void setRenderer(VRRenderer myRenderer, int id, IPlayerRenderer playerRenderView) {
        setRenderer(myRenderer, id, 0, playerRenderView);
    }

    public void setRenderer(VRRenderer myRenderer, IPlayerRenderer playerRenderView) {
        setRenderer(myRenderer, 0, 0, playerRenderView);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        if (rendererAttached) {
            super.surfaceDestroyed(holder);
        }
    }


}
