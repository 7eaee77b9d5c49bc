/*
 * Increments script variables: each argument names a variable, whose current value is parsed as an
 * int, raised by one and written back as a string, so "5" becomes "6".
 */
package com.cyrevan.action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class DRAddAction extends DRAction {
    @Override
    public final boolean execute(ArrayList actions, DRScript script, Map params) {
        if (actions.size() > 0) {
            Iterator iter = actions.iterator();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                Object value = script.getContext().getVariables().get(key);
                // Names with no variable are skipped; a non-integer value throws
                // NumberFormatException.
                if (value != null) {
                    int i = Integer.parseInt(value.toString());
                    script.getContext().getVariables().put(key, "" + (++i));
                }
            }
            return true;
        }
        return false;
    }
}
