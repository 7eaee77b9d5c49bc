// Stand-in for the Lantern WiFi-key SDK's helper: starts an activity, false when none can.
package com.lantern.sdk.android;

import android.content.Context;
import android.content.Intent;

public class BLUtils {

    public static boolean safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
