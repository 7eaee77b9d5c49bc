/*
 * Reports whether any of the given startup permissions is missing. Each check is delegated to
 * PermissionsCheckerALL.lacksPermission, and GET_ACCOUNTS is skipped so it can never make the
 * result true.
 */
package com.ku6.kankan.utils;

import android.Manifest;
import android.content.Context;

/**
 * 启动时必需的权限检查. 读取帐户 (GET_ACCOUNTS) 只用于同步帐户, 缺少它也可以进入应用, 这里不查
 */
public class PermissionsChecker {

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean lacksPermissions(int targetSdkVersion, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first lacking permission; an empty argument list returns false.
            if (!Manifest.permission.GET_ACCOUNTS.equals(permission)
                    && PermissionsCheckerALL.lacksPermission(mContext, targetSdkVersion, permission)) {
                return true;
            }
        }
        return false;
    }
}
