/*
 * Checks the result code the permissions screen gives its caller: PERMISSIONS_GRANTED when both
 * requested permissions are granted, and 1 when one of them is denied. answer() launches the
 * screen as a caller would, through its static startActivityForResult with request code 7. It then
 * rebuilds the screen from the recorded intent, feeds the given grant results to
 * onRequestPermissionsResult and returns the result code it finished with.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    /**
     * Two permissions, so each answer() call passes two grant results in the same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    @Test
    public void allGrantedAnswersGrantedAndOneDenialAnswersDenied() {
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED));
        // the splash finishes on result 1
        assertEquals(1, answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED));
    }

    /** Starts the screen as the splash does, answers its request with the given results. */
    private static int answer(int... grantResults) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsActivity.startActivityForResult(caller, 7, PERMISSIONS);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The launch must carry the request code the caller passed in.
        assertEquals(7, started.requestCode);

        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, started.intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The screen must ask for exactly the permissions it was started with, in the same order.
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grantResults);
        // Each answer must finish the screen, whether granted or denied.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultCode();
    }
}
