/*
 * Reports whether a runtime permission is still denied, checking each name against the application
 * context until one is found denied.
 */
package com.ku6.ku2016.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查运行时权限是否已授予。
 */
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 只要有一个权限未授予就返回 true。
     */
    public boolean lacksPermissions(String... permissions) {
        // With no permissions passed, the loop does not run and the result is false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
