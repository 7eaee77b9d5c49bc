/*
 * Puts an Android MediaPlayer behind the IPlayerRenderer calls, so a renderer can play a stream
 * URL onto its own Surface. startRenderPlayer creates the player on first use and starts
 * asynchronous preparation. onPrepared starts playback, and attach and detach swap the output
 * Surface. stopRenderPlayer stops and resets the player but keeps the instance. The player field
 * stays null until the first start, so surface calls made before it do nothing.
 */
package com.ku6.ku2016.ui.vrplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import com.galberia.opengl_sdk.player.IPlayerRenderer;
import com.ku6.ku2016.utils.Ku6Log;

public class StreamPlayer implements IPlayerRenderer,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener {

	private Context mContext;
	private String mUrl;
	private MediaPlayer mPlayer;
	private boolean mIsVideoReadyToBePlayed = false;

	public StreamPlayer(Activity mAct, String mUrl) {
		this.mContext = mAct;
		this.mUrl = mUrl;
	}

	/**
	 * Reuses the existing instance, which stopRenderPlayer left reset and idle, so a later start
	 * can set the data source on it again.
	 */
	private void createMediaPlayer() {
		if (null == mPlayer) {
			mPlayer = new MediaPlayer();
		}
		initializePlayer();
	}

	private void initializePlayer() {

		try {
			// An empty URL leaves the player idle. Any exception, including one from a null URL,
			// is caught and logged here, so playback just never starts.
			if (!mUrl.equals("")) {
				Ku6Log.e("2222222222", "2");
				mPlayer.setDataSource(mUrl);
				Ku6Log.e("2222222222", "3");
				mPlayer.prepareAsync();
				Ku6Log.e("2222222222", "4");
				mPlayer.setOnBufferingUpdateListener(this);
				mPlayer.setOnCompletionListener(this);
				mPlayer.setOnPreparedListener(this);
			}
		} catch (Exception e) {
			Log.e("StreamPlayer", "initializePlayer failed", e);
		}
	}

	private void releaseMediaPlayer() {
		mPlayer.stop();
		mPlayer.reset();
	}

	private void doCleanUp() {
		mIsVideoReadyToBePlayed = false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mIsVideoReadyToBePlayed = true;

		Log.i("StreamPlayer ", "OnPrepared to Start StremPlayer------------------");
		if (mIsVideoReadyToBePlayed && mPlayer != null) {
			mPlayer.start();
		}
	}

	/**
	 * Looping is turned on only here, so it takes effect once a surface reaches a player that
	 * already exists.
	 */
	@Override
	public void attachRenderSurface(Surface surface) {
		if (mPlayer != null) {
			mPlayer.setSurface(surface);
			mPlayer.setLooping(true);
		}
	}

	@Override
	public void startRenderPlayer() {
		createMediaPlayer();
	}

	@Override
	public void detachRenderSuface() {
		if (mPlayer != null)
			mPlayer.setSurface(null);
	}

	@Override
	public void stopRenderPlayer() {
		if (mPlayer != null)
			releaseMediaPlayer();
		doCleanUp();
	}

}
