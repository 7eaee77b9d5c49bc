/*
 * Completion callback that records the end of playback by writing COMPLETED straight into the
 * NativePlayer's state field.
 */
package com.galberia.opengl_sdk.player;

import android.media.MediaPlayer;

/**
 * Marks the NativePlayer completed when its video ends.
 */
class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    private final NativePlayer player;

    PlayerCompletionListener(NativePlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.state = NativePlayer.PL_STATES.COMPLETED;
    }
}
