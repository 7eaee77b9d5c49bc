/*
 * A no-op action that ignores its arguments and always returns true.
 */
package com.cyrevan.action;

import java.util.ArrayList;
import java.util.Map;

public class DRUnuseAction extends DRAction {

	@Override
	public final boolean execute(ArrayList arrayList, DRScript script,
			Map map) {
		return true;
	}

}
