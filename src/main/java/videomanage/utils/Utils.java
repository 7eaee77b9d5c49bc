/*
 * Gives the screen's width and height in pixels, read from the display metrics of the given
 * context's resources.
 */
package videomanage.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class Utils {

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
