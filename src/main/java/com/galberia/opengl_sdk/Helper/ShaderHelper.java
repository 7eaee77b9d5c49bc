package com.galberia.opengl_sdk.Helper;

import android.content.Context;
import android.opengl.GLES20;

import com.galberia.opengl_sdk.util.ShaderUtils;

/**
 * Base helper for the shaders used by this app.
 */
public abstract class ShaderHelper {

    protected static final String U_TRANSFORM = "u_Transform";

    /**
     * Any subclass locations should be looked up in init(), which runs once the program exists.
     */
    protected int program;

    protected int uTransformLocation;
    private int positionAttribute;
    private int texCoordsAttribute;

    /**
     * Builds the program from the given shader sources and retrieves the locations of the
     * {@code a_Position} and {@code a_TexCoords} attributes and the {@code u_Transform} uniform.
     *
     * @param context the current application context.
     */
    protected ShaderHelper(Context context, String vertexSource, String fragmentSource) {


        // Every location below is queried from this program, so it must be linked first.
        program = ShaderUtils.getProgramHandle(vertexSource, fragmentSource);//创建program
        positionAttribute = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordsAttribute = GLES20.glGetAttribLocation(program, "a_TexCoords");
        uTransformLocation = GLES20.glGetUniformLocation(program, U_TRANSFORM);
        // This runs before subclass field initializers. A subclass field assigned in init() must
        // have no initializer, or the value would be overwritten afterwards.
        init();
    }


    public void useProgram() {
        // Set the current OpenGL shader program to this program.
        GLES20.glUseProgram(program);
    }

    public int getPosAttribute() {
        return positionAttribute;
    }

    public int getTexCoordsAttribute() {
        return texCoordsAttribute;
    }

    public abstract void init();


    public abstract void setUniforms(float[] matrix, float[] stMatrix, int texture);
}
