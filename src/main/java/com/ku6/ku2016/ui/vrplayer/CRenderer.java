package com.ku6.ku2016.ui.vrplayer;

import android.content.Context;
import android.media.MediaPlayer;

import com.google.vrtoolkit.cardboard.CardboardView;

/**
 * Plain stand-in for the 360-degree sphere renderer of VrMainActivity, which would draw the
 * MediaPlayer's video on a sphere in touch, gyro or cardboard mode. GL rendering cannot run here,
 * so it draws nothing and the mode changes have no effect.
 */
public class CRenderer implements CardboardView.StereoRenderer {

    public CRenderer(Context context, MediaPlayer mediaPlayer) {
    }

    public void toTouchMode() {
    }

    public void toGyroMode() {
    }

    public void toCardboardMode() {
    }

    public void onPause() {
    }

    public void onRendererShutdown() {
    }
}
