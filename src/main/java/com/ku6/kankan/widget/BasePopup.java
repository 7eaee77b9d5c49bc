/*
 * Contract letting popup classes hand out two View instances to callers.
 */
package com.ku6.kankan.widget;

import android.view.View;

public interface  BasePopup {
	public View getPopupView();
	public View getAnimaView();
}
