package com.google.vrtoolkit.cardboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Cardboard SDK's stereo GL view. There is no GL or head tracking here:
 * it is a plain view that takes the renderer and settings and draws nothing.
 */
public class CardboardView extends View {

    /**
     * The renderer type the view takes.
     */
    public interface StereoRenderer {
    }

    public CardboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(StereoRenderer renderer) {
    }

    public void setVRModeEnabled(boolean enabled) {
    }

    public void setSettingsButtonEnabled(boolean enabled) {
    }

    public void setAlignmentMarkerEnabled(boolean enabled) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
