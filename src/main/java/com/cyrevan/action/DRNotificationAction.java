/*
 * Reports script events to the host SDK interface held by the context, passing the engine's main
 * view. The first argument selects the event. A second argument, used only when exactly two are
 * given, is a URL interpolated against the script's view.
 */
package com.cyrevan.action;

import com.cyrevan.engine.DREngine;
import com.cyrevan.sdk.DRSdkInterface;

import java.util.ArrayList;
import java.util.Map;

public class DRNotificationAction extends DRAction {
    @Override
    public final boolean execute(ArrayList actions, DRScript script, Map params) {
        if (actions != null && actions.size() > 0) {
            String type = (String) actions.get(0);
            String jumpUrl = null;
            if (actions.size() == 2) {
                jumpUrl = (String) actions.get(1);
            }
            if (jumpUrl != null) {
                String resolvedUrl = script.getContext().interpolate(jumpUrl, script.getView());
                // An interpolation that yields null or empty text keeps the raw argument instead.
                if (resolvedUrl != null && !resolvedUrl.equals("")) {
                    jumpUrl = resolvedUrl;
                }
            }
            DRSdkInterface sdk = script.getContext().getSdkInterface();
            // Without an SDK interface, or for an unknown type, nothing is reported, but the
            // action still returns true; exit removes the main view instead of notifying.
            if (sdk != null) {
                if ("jump".equals(type)) {
                    sdk.didJumped(((DREngine) script.getContext()).getMainView(), jumpUrl);
                } else if ("click".equals(type)) {
                    sdk.didClicked(((DREngine) script.getContext()).getMainView(), jumpUrl);
                } else if ("noitem".equals(type)) {
                    sdk.didDataReceived(((DREngine) script.getContext()).getMainView(), -1);
                } else if ("hasitem".equals(type)) {
                    sdk.didDataReceived(((DREngine) script.getContext()).getMainView(), 0);
                } else if ("report".equals(type)) {
                    sdk.didReported(((DREngine) script.getContext()).getMainView(), jumpUrl);
                } else if ("exit".equals(type)) {
                    ((DREngine) script.getContext()).removeMainView();
                }
            }
            return true;
        }
        return false;
    }
}
