/*
 * Opens a target named by the first argument: http and https URLs go to the download manager with
 * a title, and anything else goes to DRUtil.launchApp. A second argument, once interpolated, gives
 * the title; otherwise a fixed default is used.
 */
package com.cyrevan.action;

import android.content.Context;

import com.cyrevan.engine.DREngine;
import com.cyrevan.pkg.DRDownloadManager;
import com.cyrevan.util.DRUtil;

import java.util.ArrayList;
import java.util.Map;

public class DROpenAction extends DRAction {
    @Override
    public final boolean execute(ArrayList actions, DRScript script, Map params) {
        if (actions == null || actions.size() <= 0) {
            return false;
        }
        String openUrl = (String) actions.get(0);
        if (DRUtil.isEmpty(openUrl)) {
            return false;
        }
        String title = null;
        if (actions.size() == 1) {
            title = "应用下载";
        } else {
            title = actions.get(1).toString();
            title = script.getContext().interpolate(title, script.getView());
        }
        // The URL is checked for emptiness both before and after interpolation, and the action
        // returns false either way.
        openUrl = script.getContext().interpolate(openUrl, script.getView());
        if (DRUtil.isEmpty(openUrl)) {
            return false;
        }
        Context context = ((DREngine) script.getContext()).getContext();
        if (openUrl.startsWith("http://")||openUrl.startsWith("https://")) {
            DRDownloadManager.getInstance(context).startDownload(title, openUrl);
        } else {
            DRUtil.launchApp(context, openUrl);
        }
        return true;
    }
}
