/*
 * Prepared callback that starts playback at once, so every prepared video plays without a further
 * call.
 */
package com.galberia.opengl_sdk.player;

import android.media.MediaPlayer;

/**
 * Starts the NativePlayer's video once it is prepared.
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    private final NativePlayer player;

    PlayerPreparedListener(NativePlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // PREPARED is set before start and replaced by PLAYING once start returns.
        player.state = NativePlayer.PL_STATES.PREPARED;
        mp.start();
        player.state = NativePlayer.PL_STATES.PLAYING;
    }
}
