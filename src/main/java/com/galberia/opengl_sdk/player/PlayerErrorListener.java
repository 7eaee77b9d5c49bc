package com.galberia.opengl_sdk.player;

import android.media.MediaPlayer;

/**
 * Marks the NativePlayer failed. The error counts as handled, so no completion follows it.
 */
class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    private final NativePlayer player;

    PlayerErrorListener(NativePlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        player.state = NativePlayer.PL_STATES.ERROR;
        return true;
    }
}
