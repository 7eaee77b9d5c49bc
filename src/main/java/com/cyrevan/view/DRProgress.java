/*
 * Shows and hides a centered ProgressBar inside a container, tagged with a fixed id. show adds at
 * most one bar, because it checks for that id first; hide removes whatever view carries the id.
 * The container must implement DRViewInterface, and its engine must be a DREngine.
 */
package com.cyrevan.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyrevan.engine.DREngine;

/**
 * 进度提示
 */
public class DRProgress {

	private static int PROGRESS_ID = 1111;

	/**
	 * 显示
	 */
	public static void show(ViewGroup view) {
		if (view.findViewById(PROGRESS_ID) == null) {
			DRViewInterface v = (DRViewInterface) view;

			DREngine engine = (DREngine) v.getEngine();

			ProgressBar img = new ProgressBar(engine.getContext());

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			img.setLayoutParams(lp);
			img.setId(PROGRESS_ID);

			view.addView(img);
		}
	}

	/**
	 * 隐藏
	 */
	public static void hide(ViewGroup view) {
		View img = view.findViewById(PROGRESS_ID);
		if (img != null) {
			ViewGroup parent = (ViewGroup) img.getParent();
			// The bar is removed from its actual parent, which can be a nested child of view.
			parent.removeView(img);
		}
	}
}
