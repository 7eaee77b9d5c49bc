/*
 * Interpolates the first argument against the script's view and returns true when at least one
 * argument is given; the interpolated value is not kept.
 */
package com.cyrevan.action;

import java.util.ArrayList;
import java.util.Map;

public class DRDownloadAction extends DRAction {
    @Override
    public final boolean execute(ArrayList actions, DRScript script, Map params) {
        boolean result = false;
        if (actions.size() > 0) {
            result = true;
            if (actions.size() != 1) {
                actions.get(1);
            }
            script.getContext().interpolate(actions.get(0).toString(), script.view);
        }
        return result;
    }
}
