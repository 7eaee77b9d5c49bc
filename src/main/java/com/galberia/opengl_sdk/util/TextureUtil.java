package com.galberia.opengl_sdk.util;

/**
 * Plain stand-in for the texture helper of VRRenderer. GL rendering cannot run here, so it makes
 * no video texture and answers no texture (0).
 */
public class TextureUtil {

    public static int createOESTexture() {
        return 0;
    }
}
