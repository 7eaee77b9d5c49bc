/*
 * Grants three of four permissions and compares PermissionsChecker with PermissionsCheckerALL on
 * the same list.
 */
package com.ku6.kankan.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PermissionsCheckerTest {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void startNeedsAllButTheAccountPermission() {
        Application app = RuntimeEnvironment.getApplication();
        // GET_ACCOUNTS is left ungranted.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // PermissionsChecker passes over the missing GET_ACCOUNTS, while PermissionsCheckerALL
        // reports it.
        assertFalse(new PermissionsChecker(app).lacksPermissions(23, PERMISSIONS));
        assertTrue(new PermissionsCheckerALL(app).lacksPermissions(23, PERMISSIONS));

        Shadows.shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Denying READ_PHONE_STATE, which PermissionsChecker does check, makes it report a lack.
        assertTrue(new PermissionsChecker(app).lacksPermissions(23, PERMISSIONS));
    }
}
