/*
 * Contract for a player that draws onto an Android Surface and can be started and stopped.
 */
package com.galberia.opengl_sdk.player;

import android.view.Surface;

public interface IPlayerRenderer {

    void attachRenderSurface(Surface surface);
    void detachRenderSuface();
    void startRenderPlayer();
    void stopRenderPlayer();
}
