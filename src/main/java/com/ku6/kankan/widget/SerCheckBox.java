/*
 * A CheckBox that also declares Serializable, offering the three standard view constructors and
 * adding no behavior of its own to the base widget.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import java.io.Serializable;

public class SerCheckBox extends CheckBox implements Serializable {
	public SerCheckBox(Context context) {
		super(context);
	}

	public SerCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SerCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
