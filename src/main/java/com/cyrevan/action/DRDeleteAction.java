/*
 * Removes the script variable named by the first argument; returns true when any argument is given
 * and false for an empty list.
 */
package com.cyrevan.action;

import java.util.ArrayList;
import java.util.Map;

public class DRDeleteAction extends DRAction {
    @Override
    public final boolean execute(ArrayList actions, DRScript script, Map params) {
        boolean result = false;
        if (actions.size() > 0) {
            result = true;
            String key = actions.get(0).toString();
            if (key != null) {
                script.getContext().getVariables().remove(key);
            }
        }
        return result;
    }
}
