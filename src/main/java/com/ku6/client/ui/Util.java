/*
 * Sets up a slide-out menu. The header bar and the content area are both tied to one outer layout,
 * and tapping the top menu icon slides the header between x = 0 and x = screen width minus 80.
 * Screen size is read in init, so init must run before the menu is used, and closeMenu does
 * nothing until init has set the header bar. Whether the menu is open is read from a static flag
 * on MoveRelativeLayout, shared by all instances.
 */
package com.ku6.client.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ku6.client.tools.Ku6Log;

public class Util {
	public int mWidth;
	public int mHeight;
	private Context mContext;
	private View mLayout;

	private MoveRelativeLayout mHeaderbar;
	private MoveRelativeLayout mVideos;

	public Util(Context context, View layout) {
		mContext = context;
		mLayout = layout;
	}

	public void init(View childLayout) {
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		mWidth = windowManager.getDefaultDisplay().getWidth();
		mHeight = windowManager.getDefaultDisplay().getHeight();
		
		mHeaderbar = (MoveRelativeLayout) childLayout.findViewById(R.id.movelayout_headerbar);
		mVideos = (MoveRelativeLayout) childLayout.findViewById(R.id.movelayout_data);

		mHeaderbar.setIsbClick(true);
		// On a 480-pixel-wide screen the menu opens to 400, leaving 80 pixels of content visible.
		mHeaderbar.setMenuLayoutWidth(mWidth-80);
		mHeaderbar.setMoveLayout(mLayout);
		mVideos.setMoveLayout(mLayout);

		ImageView topmenu = (ImageView) mHeaderbar.findViewById(R.id.top_menu);

		topmenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Ku6Log.d("dev", "=====================+headerbar.isMoved() = "
						+ MoveRelativeLayout.isMoved());
				if (MoveRelativeLayout.isMoved()) {
					mHeaderbar.right2leftAnimation(mWidth-80, 0);
				} else {
					mHeaderbar.left2rightAnimation(0, mWidth-80);
				}
			}
		});

		mVideos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Ku6Log.d("dev", "===================------------------");
			}
		});
	}

	public void closeMenu() {
		if (mHeaderbar != null) {
			// Starts from the shared move layout's current left edge, so closing animates from
			// wherever the menu is now rather than from the full open width.
			mHeaderbar.right2leftAnimation(MoveRelativeLayout.moveLayout.getLeft(),0);
		}
	}

}
