/*
 * Checks the manifest checks. runChecks throws IllegalStateException when the proxy activity is
 * not declared. ManifestChecker finds a declared activity by class name and tells requested
 * permissions from unrequested ones.
 */
package com.vivo.mobilead.util.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkEnvironmentCheckerTest {

    @Test
    public void checksFailWhenTheProxyActivityIsNotDeclared() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // the proxy activity's name is a hidden string (now ""), which no manifest declares
            SdkEnvironmentChecker.getInstance().runChecks(app);
            // This line runs only if runChecks returns normally instead of throwing.
            fail("expected IllegalStateException");
        } catch (IllegalStateException expected) {
        }
        // This activity is declared for the test app, so checkActivity returns true.
        assertTrue(ManifestChecker.checkActivity(app, "com.unity3d.player.MyUniWbActivity"));
    }

    @Test
    public void declaredPermissionsAreFound() {
        Application app = RuntimeEnvironment.getApplication();
        // INTERNET is requested by the app under test and CAMERA is not.
        assertTrue(ManifestChecker.hasRequestedPermission("android.permission.INTERNET", app));
        assertFalse(ManifestChecker.hasRequestedPermission("android.permission.CAMERA", app));
    }
}
