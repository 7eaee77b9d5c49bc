/*
 * Launched through its static startActivityForResult, which passes the permission names as an
 * extra. The activity requests them once and reports a single result code to the caller before
 * finishing. The caller's requestCode is separate from PERMISSION_REQUEST_CODE, which is used only
 * with the system dialog.
 */
package com.ku6.ku2016.ui.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.ku6.ku2016.base.BaseAppCompatActivity;

/**
 * 向用户申请调用方给出的权限。全部授予时返回 PERMISSIONS_GRANTED，有一项被拒时返回 PERMISSIONS_DENIED。
 */
public class PermissionsActivity extends BaseAppCompatActivity {
    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;

    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initWidget() {
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Skipped on recreation, so a rotation does not show the system dialog a second time.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 没有结果(申请被打断)也算拒绝
        int result = grantResults.length == 0 ? PERMISSIONS_DENIED : PERMISSIONS_GRANTED;
        // A single refusal makes the whole result DENIED; e.g. grants {PERMISSION_GRANTED,
        // PERMISSION_DENIED} give PERMISSIONS_DENIED.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = PERMISSIONS_DENIED;
            }
        }
        setResult(result);
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
