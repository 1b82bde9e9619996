/*
 * Runs SplashManager's launch flow on a bare Robolectric activity and checks the consent gate. The
 * first screen started is AgreementActivity, and ads stay blocked until FileOpener records
 * acceptance. Accepting then shows PopupActivity and asks for the dangerous permissions the
 * package manager knows. Refusing goes through FileOpener's worker.stop and finishes the launcher.
 * Consent state sits in static fields (FileOpener's worker, UnityCallAndroid._canInitAds), so
 * tearDown resets both after every test.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PermissionInfo;

import com.libExtention.FileOpener;
import com.milelia.PopupActivity;
import com.ralmevio.AgreementActivity;
import com.unity3d.player.UnityCallAndroid;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The consent step of the launch flow: asked first, and its answer starts or ends the flow. */
@RunWith(RobolectricTestRunner.class)
public class SplashManagerTest {

    @After
    public void tearDown() {
        FileOpener.setWorker(null);
        UnityCallAndroid._canInitAds = false;
    }

    /**
     * Starts the flow by hand on a plain activity, calling onResume before onCreateActivity, with
     * null for the remaining two arguments.
     */
    private Activity startFlow() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        SplashManager.getInstance().onResume(launcher);
        SplashManager.getInstance().onCreateActivity(launcher, null, null);
        return launcher;
    }

    @Test
    public void consentComesFirstAndAcceptingItAsksThePermissionsUnderTheNotice() {
        PermissionInfo phone = new PermissionInfo();
        phone.name = Manifest.permission.READ_PHONE_STATE;
        phone.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        // The permission is registered before the flow starts, on the package manager the launcher
        // shares; this activity is built only to reach that package manager.
        Activity launcher = Robolectric.buildActivity(Activity.class).get();
        shadowOf(launcher.getPackageManager()).addPermissionInfo(phone);
        launcher = startFlow();

        Intent consent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), consent.getComponent().getClassName());
        assertFalse(UnityCallAndroid.CanInitAds());

        // accept records the consent, and the worker's start then continues the flow; idling the
        // main looper lets whatever it posted run.
        FileOpener.forActivity(launcher).accept();
        FileOpener.forActivity(launcher).worker.start();
        ShadowLooper.idleMainLooper();

        assertTrue("ads may start once the consent is given", UnityCallAndroid.CanInitAds());
        Intent notice = startedScreen(launcher);
        assertEquals(PopupActivity.class.getName(), notice.getComponent().getClassName());
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // Request code 1 with READ_PHONE_STATE first ties the request to the permission registered
        // above.
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
    }

    /** The last screen the activity started (the permission request's system intent has no component). */
    public static Intent startedScreen(Activity activity) {
        Intent intent;
        // Drains the started-activity queue until it finds an intent with a component, discarding
        // component-less ones such as the permission request's intent; both the skipped intents
        // and the returned one leave the queue, and null means none was left.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void refusingTheConsentClosesTheLauncher() {
        Activity launcher = startFlow();
        // stop is the refusal path: afterwards the launcher is finishing and FileOpener no longer
        // holds a worker.
        FileOpener.forActivity(launcher).worker.stop();
        assertTrue(launcher.isFinishing());
        assertNull(FileOpener.forActivity(launcher).worker);
    }
}
