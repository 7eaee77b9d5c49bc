// Stand-in for the app-recommendation SDK behind com.quararex.recommend.api.RecommendAPI, not served anywhere.
package com.quararex.recommend.util.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class PackageChecker {
    public static boolean hasActivity(Context context, String className) {
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(context, className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }
}
