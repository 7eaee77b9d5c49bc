package com.galberia.opengl_sdk.sprite;

import com.galberia.opengl_sdk.Helper.ShaderHelper;

/**
 * Plain stand-in for the sprite of one half of the screen, which shows one eye's framebuffer.
 * GL rendering cannot run here, so it draws nothing.
 */
public class HalfScreenPlane {

    public HalfScreenPlane(ShaderHelper shaderHelper, boolean left) {
    }

    public void updatePosition() {
    }

    public void useProgram(int textureId) {
    }

    public void bindData() {
    }

    public void draw() {
    }
}
