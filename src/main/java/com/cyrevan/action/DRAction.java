/*
 * Base script command whose default execute does nothing and returns true.
 */
package com.cyrevan.action;

import java.util.ArrayList;
import java.util.Map;

public class DRAction {

    public boolean execute(ArrayList actions, DRScript script, Map params) {
        return true;
    }
}
