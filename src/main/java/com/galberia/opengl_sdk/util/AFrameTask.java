package com.galberia.opengl_sdk.util;

/**
 * A task that VRRenderer runs on the GL thread at the start of the next frame.
 */
public abstract class AFrameTask {

    public abstract void run();
}
