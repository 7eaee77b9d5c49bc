/*
 * Shows a short Android toast whose text is the single parameter interpolated against the script's
 * view; empty text shows nothing but still returns true.
 */
package com.cyrevan.action;

import android.content.Context;
import android.widget.Toast;

import com.cyrevan.engine.DREngine;
import com.cyrevan.util.DRUtil;

import java.util.ArrayList;
import java.util.Map;

public class DRToastAction extends DRAction {

	@Override
	public final boolean execute(ArrayList params, DRScript script, Map data) {
		if (params == null || params.size() <= 0) {
			return false;
		}
		Context mContext = ((DREngine) script.getContext()).getContext();
		String content = "";
		// With two or more params the content stays empty, so no toast appears.
		if (params.size() == 1) {
			content = script.getContext().interpolate(params.get(0).toString(),
					script.getView());
		}
		if (!DRUtil.isEmpty(content)) {
			Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
