/*
 * Accepts the install command and always returns true without doing anything.
 */
package com.cyrevan.action;

import java.util.ArrayList;
import java.util.Map;

public class DRInstallAction extends DRAction {
    @Override
    public final boolean execute(ArrayList actions, DRScript script, Map params) {
        return true;
    }
}
