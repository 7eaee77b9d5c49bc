// Stand-in for the GDT app wall listener (com.qq.e.gridappwall.GridAppWallListener).
package com.qq.e.gridappwall;

public interface GridAppWallListener {
    void onAdDismissed();

    void onAdFailed(int errorCode);

    void onAdPresent();
}
