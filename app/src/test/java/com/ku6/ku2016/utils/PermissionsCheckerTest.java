/*
 * Checks PermissionsChecker against permissions granted through Robolectric's shadow application:
 * lacksPermissions returns false when every asked permission is granted and true as soon as one of
 * them is not.
 */
package com.ku6.ku2016.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionsCheckerTest {

    @Test
    public void lacksPermissionsWhenAnyOneIsNotGranted() {
        Application application = RuntimeEnvironment.getApplication();
        PermissionsChecker checker = new PermissionsChecker(application);
        // Only CAMERA and RECORD_AUDIO are granted, so READ_PHONE_STATE is the one missing
        // permission that turns the second answer true.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertFalse(checker.lacksPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        assertTrue(checker.lacksPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE));
    }
}
