package com.ku6.kankan.view;

import android.content.Context;

import videomanage.ui.VideoPlayerView;

public class VideoPlayerViewStance {

	private static VideoPlayerView instance = null;

	/**
	 * One shared player per process, built with the first caller's application Context.
	 */
	public static synchronized VideoPlayerView getInstance(Context mContext) {
		if (null == instance) {
			instance = new VideoPlayerView(mContext.getApplicationContext());
		}
		return instance;
	}

}
