package com.galberia.opengl_sdk.util;

import android.content.Context;

/**
 * Plain stand-in for the head-tracking projection of VRRenderer. GL rendering cannot run here,
 * so it tracks nothing and sets no matrix.
 */
public class Gyroscope {

    private static final Gyroscope INSTANCE = new Gyroscope();

    public static void createGyroscopeKernal(Context context) {
    }

    public static Gyroscope newInstance() {
        return INSTANCE;
    }

    public static void onPause() {
    }

    public void setModelProjectionMatrix(int width, int height, int key) {
    }
}
