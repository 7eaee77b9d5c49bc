// Stand-in for the GDT app wall (com.qq.e.gridappwall.GridAppWall). Plain: showing it reports that no ad came.
package com.qq.e.gridappwall;

import android.app.Activity;

public class GridAppWall {
    public static final int ERROR_NO_AD = 501;
    private final GridAppWallListener listener;

    public GridAppWall(String appId, String placementId, Activity activity, GridAppWallListener listener) {
        this.listener = listener;
    }

    public void showRelativeTo(int x, int y) {
        listener.onAdFailed(ERROR_NO_AD);
    }
}
