/*
 * Supplies the shader program for video frames held in an external OES texture, such as one fed by
 * a SurfaceTexture. Texture coordinates are multiplied by u_STMatrix before sampling, and
 * positions by u_Transform. The base constructor compiles the sources, looks up the attributes and
 * u_Transform, then calls init() to fetch the two extra uniform locations. setUniforms writes into
 * whichever program is current, so this program must be in use before it is called.
 */
package com.galberia.opengl_sdk.Helper;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * 用于渲染视频的帮助类
 */
public class VideoShaderHelper extends ShaderHelper {

    private static String vertexShaderSource =
            "attribute vec4 a_Position;\n" +
                    "attribute vec4 a_TexCoords;\n" +
                    "uniform mat4 u_Transform;\n" +
                    "uniform mat4 u_STMatrix;\n" +
                    "varying vec2 v_TexCoords;\n" +
                    "void main()\n" +
                    "{\n" +
                    "   v_TexCoords = (u_STMatrix*a_TexCoords).xy;\n" +
                    "   gl_Position = u_Transform*a_Position;\n" +
                    "}";

    /**
     * The extension directive comes first so that samplerExternalOES is available.
     */
    private static String fragmentShaderSource =

            "#extension GL_OES_EGL_image_external:require\n" +
                    "precision mediump float;\n" +
                    "uniform samplerExternalOES sTexture;\n" +
                    "varying vec2 v_TexCoords;\n" +
                    "void main()\n" +
                    "{\n" +
                    "   gl_FragColor = texture2D(sTexture, v_TexCoords);\n" +
                    "}";


    /**
     * Set in init(), which runs inside the base constructor. This field and the next have no
     * initializer, so the values set there survive the subclass's own field initialization.
     */
    protected int uSTMatrixLocation;

    protected int uTextureUnitLocation;

    public VideoShaderHelper(Context context) {
        super(context, vertexShaderSource, fragmentShaderSource);
    }


    @Override
    public void init() {
        // Retrieve uniform locations for the shader program.
        uSTMatrixLocation = GLES20.glGetUniformLocation(program, "u_STMatrix");
        uTextureUnitLocation = GLES20.glGetUniformLocation(program, "sTexture");
    }


    @Override
    public void setUniforms(float[] matrix, float[] stMatrix, int texture) {
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        // pass the model view projection matrix to our shaders
        GLES20.glUniformMatrix4fv(uTransformLocation, 1, false, matrix, 0);
        //STMatrix 是为了纹理做处理
        GLES20.glUniformMatrix4fv(uSTMatrixLocation, 1, false, stMatrix, 0);

        //绑定外部纹理到默认纹理单元
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        //绑定video纹理
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        //将此纹理单元绑定到片段着色器的sTexture 单元
        GLES20.glUniform1i(uTextureUnitLocation, 0);
    }

}
