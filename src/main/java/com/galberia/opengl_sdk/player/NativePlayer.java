/*
 * Plays a media asset through Android's MediaPlayer onto a Surface the caller supplies.
 * startRenderPlayer builds or resets the player, loads the asset, begins asynchronous preparation
 * and records its progress in a state enum. The surface methods act only once a player exists, so
 * attach the surface after starting. stopRenderPlayer releases the player and drops it, so the
 * next start creates a new one.
 */
package com.galberia.opengl_sdk.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

public class NativePlayer implements IPlayerRenderer{
    /**
     * Null before the first start and after each stop; every method checks or replaces it before
     * use.
     */
    MediaPlayer mediaPlayer;
    PL_STATES state = PL_STATES.IDEL;
    private String assetPath;
    private Context context;

    public NativePlayer(Context context, String assetPath){
        this.assetPath = assetPath;
        this.context = context;
    }

    // True once the player has been prepared and has not failed.
    static boolean isInPlaybackState(NativePlayer player) {
        // This class itself only ever sets state to PREPARING or ERROR, so the three passing
        // states (PREPARED, PLAYING, COMPLETED) must be set by other code in the package.
        return player.mediaPlayer != null && player.state != PL_STATES.PREPARING
                && player.state != PL_STATES.ERROR && player.state != PL_STATES.IDEL;
    }

    @Override
    public void attachRenderSurface(Surface surface) {
        // Before startRenderPlayer, or after stopRenderPlayer, this call does nothing.
        if (mediaPlayer!=null)
            mediaPlayer.setSurface(surface);
    }

    @Override
    public void detachRenderSuface() {
        if (mediaPlayer!=null)
            mediaPlayer.setSurface(null);
    }

    @Override
    public void startRenderPlayer() {
        // A player left from an earlier start is reset and reused rather than replaced.
        if (mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
        }else {
            mediaPlayer.reset();
        }
        try {
            // With an empty path, no data source is set before prepareAsync is called.
            if (!assetPath.equals("")){
                AssetFileDescriptor afd = context.getAssets().openFd(assetPath);
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // MediaPlayer leaves closing the descriptor to the caller, so it is closed once
                // setDataSource returns.
                afd.close();
            }
            mediaPlayer.prepareAsync();
            state = PL_STATES.PREPARING;
        } catch (IllegalArgumentException e) {
            state = PL_STATES.ERROR;
            e.printStackTrace();
        } catch (SecurityException e) {
            state = PL_STATES.ERROR;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            state = PL_STATES.ERROR;
            e.printStackTrace();
        } catch (IOException e) {
            state = PL_STATES.ERROR;
            e.printStackTrace();
        }
        // The listeners are attached even when preparation failed above.
        mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
        mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
    }

    @Override
    public void stopRenderPlayer() {
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes the next startRenderPlayer build a fresh MediaPlayer
            // instead of resetting a released one.
            mediaPlayer = null;
        }
    }

    public enum PL_STATES {
        ERROR, IDEL, PREPARING, PREPARED, PLAYING, COMPLETED;
        private PL_STATES(){}
    }
}
