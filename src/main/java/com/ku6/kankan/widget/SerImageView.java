/*
 * An ImageView marked Serializable; its three constructors pass straight to the standard ImageView
 * ones, and it adds no fields or behavior.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.Serializable;

public class SerImageView extends ImageView implements Serializable {
	public SerImageView(Context context) {
		super(context);
	}

	public SerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
