/*
 * An ImageView that follows the horizontal touch position during press and drag, reports it to a
 * scroll listener, and draws a supplied bitmap at that point over its normal content. Press and
 * move both update the X field and call the listener; other actions fall back to ImageView
 * handling. The bitmap appears only after setmBitmap or a touch has set the click flag.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ku6.kankan.interf.DragViewScorllListener;

public class DragView2 extends ImageView {

	private Bitmap mBitmap;
	private Paint paint;
	private int mMotionX = 0;
	private int mMotionY = 0;
	private boolean hasclick = false;

	public DragView2(Context context) {
		super(context);
		paint = new Paint();
	}

	public DragView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmBitmap(Bitmap bitmap) {
		hasclick = true;
		mBitmap = bitmap;
	}

	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (hasclick) {
			if (mBitmap != null) {
				// The Y offset stays 0, so the bitmap sits along the top edge at the last touch X.
				canvas.drawBitmap(mBitmap, mMotionX, mMotionY, paint);
			}
		}
	}

	
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for a press keeps the following move events coming to this view.
		boolean handled = true;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hasclick = true;
			mMotionX = (int) event.getX();

			fixMotionX(mMotionX);
			// The listener is called without a null check, so it must be set before the first
			// touch.
			mDragViewScorllListener.scorllXTo(mMotionX);

			if (mBitmap != null) {
				invalidate();
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			hasclick = true;
			mMotionX = (int) event.getX();

			fixMotionX(mMotionX);
			mDragViewScorllListener.scorllXTo(mMotionX);

			if (mBitmap != null) {
				invalidate();
			}
		} else {
			handled = super.onTouchEvent(event);
		}

		return handled;
	}

	// Only adjusts the local copy; the field keeps its value.
	private void fixMotionX(int x) {
		if (x - 30 > 0)
			x -= 30;
	}

	DragViewScorllListener mDragViewScorllListener;

	public void setmDragViewScorllListener(
			DragViewScorllListener dragViewScorllListener) {
		mDragViewScorllListener = dragViewScorllListener;
	}
}
