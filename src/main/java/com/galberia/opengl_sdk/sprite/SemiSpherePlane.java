package com.galberia.opengl_sdk.sprite;

import com.galberia.opengl_sdk.Helper.ShaderHelper;

/**
 * Plain stand-in for the sprite of one eye's video half-sphere, whose mesh VRRenderer binds and draws
 * each frame. GL rendering cannot run here, so it builds no mesh and draws nothing.
 */
public class SemiSpherePlane {

    public SemiSpherePlane(float radius, ShaderHelper shaderHelper, boolean left, boolean video) {
    }

    public void updatePosition(boolean tracked) {
    }

    public void useProgram(int textureId, float[] stMatrix) {
    }

    public void bindDataWithVBO() {
    }

    public void drawWithIBO() {
    }
}
