/*
 * Passes the interpolated first argument to DRUtil.hasUserApp, then restarts the view's "pstrue"
 * event script on true or its "psfalse" one on false.
 */
package com.cyrevan.action;

import com.cyrevan.engine.DREngine;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.DRViewInterface;

import java.util.ArrayList;
import java.util.Map;

public class DRProcessAction extends DRAction {
    @Override
    public final boolean execute(ArrayList actions, DRScript script, Map params) {
        if (actions == null || actions.size() <= 0) {
            return false;
        }
        String data = script.context.interpolate((String) actions.get(0), script.getView());
        // Empty or missing arguments return false; once the check runs, the action returns true
        // even if no event script is registered.
        if (DRUtil.isEmpty(data)) {
            return false;
        }
        boolean pkgExist = DRUtil.hasUserApp(((DREngine) script.getContext()).getContext(), data);
        // The view must implement DRViewInterface, whose events map holds DRScript values keyed by
        // event name.
        DRViewInterface view = (DRViewInterface) script.view;
        Map<String, Object> events = view.getEvents();
        if (pkgExist) {
            DRScript drEvent = (DRScript) events.get("pstrue");
            if (drEvent != null) {
                drEvent.restart();
            }
        } else {
            DRScript drEvent = (DRScript) events.get("psfalse");
            if (drEvent != null) {
                drEvent.restart();
            }
        }
        return true;
    }
}
