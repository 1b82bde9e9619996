/*
 * Tests the static device helpers that the game calls. Robolectric qualifiers fix the screen, so
 * the sizes and the tablet check have known answers, and each other result is compared with the
 * platform value it should mirror.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The statics the game calls answer from the device. */
@RunWith(RobolectricTestRunner.class)
public class UnityCallAndroidTest {

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    public void deviceValuesComeFromTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(640, UnityCallAndroid.GetWidth());
        assertEquals(360, UnityCallAndroid.GetHeight());
        assertEquals(app.getString(app.getApplicationInfo().labelRes), UnityCallAndroid.GetAppName());
        assertEquals(Build.MANUFACTURER, UnityCallAndroid.GetDeviceManu());
        assertEquals(Build.VERSION.SDK_INT, UnityCallAndroid.GetAndroidVersion());
        String id = UnityCallAndroid.GetDeviceId();
        assertNotNull(id);
        assertEquals("the device id is kept", id, UnityCallAndroid.GetDeviceId());
        // A 640 dp landscape screen does not count as a tablet, while the xlarge size class in the
        // next test does.
        assertFalse(UnityCallAndroid.IsTablet());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void largeScreenIsATablet() {
        assertTrue(UnityCallAndroid.IsTablet());
    }

    @Test
    public void vibrateReachesTheVibrator() {
        // 120 is in milliseconds and is read back from the shadow vibrator below.
        UnityCallAndroid.DoVibrator(120);
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(120, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void noNetworkIsNotReachable() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, which GetNetwork reports as "notReachable".
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("notReachable", UnityCallAndroid.GetNetwork());
    }
}
