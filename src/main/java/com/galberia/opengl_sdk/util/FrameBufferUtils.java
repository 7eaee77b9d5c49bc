package com.galberia.opengl_sdk.util;

/**
 * Plain stand-in for the framebuffer helper of VRRenderer. GL rendering cannot run here, so it
 * makes no framebuffer and answers the screen's own (0).
 */
public class FrameBufferUtils {

    public static int createFrameBuffer(int width, int height, int[] textureOut) {
        return 0;
    }
}
