/*
 * Checks three parts of the SDK glue. LifecycleHelper moves its Lifecycle from create to destroy
 * and copies the resumed activity's intent into AdSdk's deep-link parameters. AdSdk's handler
 * counts keyTime down once per second. SdkManager forwards its calls to whatever AdContext sits in
 * HostRegistry. Each test starts from SdkAgent.init and a freshly set-up activity.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.AdContext;
import app.startup2.SdkAgent;
import callbacks.Resumable;
import registry.HostRegistry;

@RunWith(RobolectricTestRunner.class)
public class LifecycleHelperTest {
    private Activity activity;

    @Before
    public void setUp() {
        SdkAgent.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theGameActivitysLifecycleAndDeepLinkReachTheSdk() {
        // The helper takes a lifecycle supplier when it is built, but the lifecycle is the
        // helper's own; the one-element array lets the lambda reach the helper once it exists, so
        // the supplier must not run before holder[0] is set.
        final LifecycleHelper[] holder = new LifecycleHelper[1];
        LifecycleHelper helper = new LifecycleHelper(() -> holder[0].getLifecycle());
        holder[0] = helper;
        helper.onCreate(null, activity);
        helper.onStart();
        // The intent carries both a data URI query (level=5) and extras; the assertions below show
        // that both end up in one string map, with the int extra 3 read back as "3".
        Intent intent = new Intent().setClassName(activity, "com.unity3d.player.MyUniWbActivity")
                .setData(Uri.parse("game://open?level=5"))
                .putExtra("from", "push").putExtra("count", 3);
        activity.setIntent(intent);
        helper.onResume(activity);
        assertEquals(Lifecycle.State.RESUMED, helper.getLifecycle().getCurrentState());
        HashMap<String, String> params = AdSdk.getInstance().getDeeplinkParams();
        assertEquals("push", params.get("from"));
        assertEquals("3", params.get("count"));
        assertEquals("5", params.get("level"));
        helper.onPause(activity);
        helper.onStop();
        helper.onDestroy();
        assertEquals(Lifecycle.State.DESTROYED, helper.getLifecycle().getCurrentState());
    }

    @Test
    public void keyTimerCountsDownToTheKeyTime() {
        AdSdk sdk = AdSdk.getInstance();
        // Message 3 starts the countdown: with keyTime 2, the first pass drops it to 1 and leaves
        // isKey false, and one second later it reaches 0 and both isKey and keyEnabled are true.
        // The flags are reset first so values left by other tests cannot pass the check.
        sdk.isKey = false;
        sdk.keyEnabled = false;
        sdk.keyTime = 2;
        sdk.mHandler.sendEmptyMessage(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sdk.keyTime);
        assertFalse(sdk.isKey);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, sdk.keyTime);
        assertTrue(sdk.isKey && sdk.keyEnabled);
    }

    @Test
    public void sdkManagerHandsItsCallsToTheHostAdSdk() {
        final List<String> calls = new ArrayList<>();
        // The stub records each call; the expected list shows that initSdk alone also loads ad
        // slot 100 before the log call arrives.
        HostRegistry.adContext = new AdContext() {
            @Override
            public void initSdk(Context context, String key) {
                calls.add("init " + key);
            }

            @Override
            public void loadAd(int slotId, Resumable callback) {
                calls.add("load " + slotId);
            }

            @Override
            public void logMessage(boolean enabled, String message) {
                calls.add("log " + message);
            }
        };
        try {
            SdkManager.getInstance().initSdk(activity, "key-1");
            SdkManager.getInstance().logMessage(true, "hello");
        } finally {
            HostRegistry.adContext = null;
        }
        assertEquals("[init key-1, load 100, log hello]", calls.toString());
    }
}
