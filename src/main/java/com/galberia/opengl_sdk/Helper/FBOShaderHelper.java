/*
 * Supplies a plain 2D-texture shader program. The vertex shader moves positions by u_Transform and
 * passes texture coordinates through unchanged. The fragment shader samples sTexture at those
 * coordinates. The base constructor compiles the sources and looks up the attributes and
 * u_Transform; setUniforms then uploads the transform and binds the given texture on unit 0.
 */
package com.galberia.opengl_sdk.Helper;

import android.content.Context;
import android.opengl.GLES20;

public class FBOShaderHelper extends ShaderHelper {
    private static String vertexShaderSource =
            "attribute vec4 a_Position;\n" +
                    "attribute vec4 a_TexCoords;\n" +
                    "uniform mat4 u_Transform;\n" +
                    "uniform mat4 u_STMatrix;\n" +
                    "varying vec2 v_TexCoords;\n" +
                    "void main()\n" +
                    "{\n" +
                    "   v_TexCoords = (a_TexCoords).xy;\n" +
                    "   gl_Position = u_Transform*a_Position;\n" +
                    "}";


    private static String fragmentShaderSource =

            "precision mediump float;\n" +
                    "uniform sampler2D sTexture;\n" +
                    "varying vec2 v_TexCoords;\n" +
                    "void main()\n" +
                    "{\n" +
                    "   gl_FragColor = texture2D(sTexture, v_TexCoords);\n" +
                    "}";

    public FBOShaderHelper(Context context) {
        super(context, vertexShaderSource, fragmentShaderSource);
    }


    @Override
    public void init() {

    }


    /**
     * No location is fetched for sTexture. A sampler uniform starts at 0 after linking, so it
     * reads unit 0, the unit the texture is bound to below.
     */
    @Override
    public void setUniforms(float[] matrix, float[] stMatrix, int texture) {//stMatrix 未使用
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0); // 在FBO 输出前 unbind 纹理
        // pass the model view projection matrix to our shaders
        GLES20.glUniformMatrix4fv(uTransformLocation, 1, false, matrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
    }

}
