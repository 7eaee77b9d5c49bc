/*
 * Decides whether any permission in a list is not granted. lacksPermission picks its check from
 * the device API level and the caller-supplied target SDK, and PermissionsChecker reuses it.
 */
package com.ku6.kankan.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

/**
 * 检查全部给出的权限
 */
public class PermissionsCheckerALL {

    private final Context mContext;

    public PermissionsCheckerALL(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns true at the first lacking permission and false when no permission is given.
     */
    public boolean lacksPermissions(int targetSdkVersion, String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(mContext, targetSdkVersion, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 6.0 以下安装时已授权. 6.0 及以上, targetSdk 23 及以上看运行时授权, 以下看应用权限管理 (AppOps) 的结果
     */
    static boolean lacksPermission(Context context, int targetSdkVersion, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
        }
        // PermissionChecker can also report a denial from the app-ops side, so any result other
        // than GRANTED counts as lacking.
        return PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED;
    }
}
