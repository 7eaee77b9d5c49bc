/*
 * A RajawaliSurfaceView that can be copied: clone() makes a shallow field copy through
 * Object.clone and, if that throws, logs the failure and returns null.
 */
package com.ku6.ku2016.ui.vrplayer;

import android.content.Context;
import android.util.Log;

import org.rajawali3d.surface.RajawaliSurfaceView;

public class MyRajawaliSurfaceView extends RajawaliSurfaceView implements
		Cloneable {

	public MyRajawaliSurfaceView(Context context) {
		super(context);
	}

	@Override
	public MyRajawaliSurfaceView clone() {
		MyRajawaliSurfaceView o = null;
		try {
			o = (MyRajawaliSurfaceView) super.clone();
		} catch (CloneNotSupportedException e) {
			Log.e("CLONE", "clone not supported");
		}
		return o;
	}
}
