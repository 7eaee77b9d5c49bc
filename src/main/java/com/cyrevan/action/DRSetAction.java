/*
 * Stores the interpolated second argument under the variable named by the first; fewer than two
 * arguments return false.
 */
package com.cyrevan.action;

import java.util.ArrayList;
import java.util.Map;

public class DRSetAction extends DRAction {
    @Override
    public final boolean execute(ArrayList actions, DRScript script, Map params) {
        boolean result;
        if (actions.size() < 2) {
            result = false;
        } else {
            result = true;
            String nameStrings = actions.get(0).toString();
            Object data = actions.get(1);
            data = script.getContext().interpolate(data.toString(), script.view);
            // A null interpolation leaves the variable as it was, yet the action still returns
            // true.
            if (data != null) {
                script.getContext().getVariables().put(nameStrings, data);
            }
        }
        return result;
    }
}
