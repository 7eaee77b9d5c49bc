package com.galberia.opengl_sdk.util;

/**
 * Plain stand-in for the shader helper of ShaderHelper. GL rendering cannot run here, so it
 * builds no program and answers no program (0).
 */
public class ShaderUtils {

    public static int getProgramHandle(String vertexSource, String fragmentSource) {
        return 0;
    }
}
