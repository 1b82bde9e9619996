/*
 * End-to-end tests of DeeplinkActivity. The first sets up a returning player, with
 * READ_PHONE_STATE registered as dangerous and consent already accepted. It then follows the
 * launcher through the notice and permission request, refuses the permission and waits for the
 * game activity. Last it checks the launch extras, EventTracker levels, the current activity and
 * touch forwarding into SessionRegistry's plugins. The second relaunches with
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT and checks that the launcher only hands the intent to the
 * registered AppBootstrap hooks and closes.
 */
package com.quanerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ads.manager.BaseAdAgent;
import com.ads.manager.UsageSession;
import com.ads.manager.core.SessionRegistry;

import com.game.sdk.AdSdk;
import com.libExtention.FileOpener;
import com.milelia.PopupActivity;
import com.unity3d.player.MyUniWbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.startup2.AppBootstrap;
import app.startup2.EventTracker;
import app.support.Prefs;

/**
 * The launcher takes a player who accepted the consent at an earlier start through the
 * permissions (a refusal is kept) and the notice to the game; the deep link reaches the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesTheGameActivity() throws Exception {
        PermissionInfo phone = new PermissionInfo();
        phone.name = Manifest.permission.READ_PHONE_STATE;
        phone.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        // Built but not set up: this activity only serves to reach the shared package manager and
        // FileOpener before the launcher exists.
        Activity earlier = Robolectric.buildActivity(Activity.class).get();
        shadowOf(earlier.getPackageManager()).addPermissionInfo(phone);
        FileOpener.forActivity(earlier).accept();

        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("campaign", "spring");
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class, launch).setup().get();
        // The extras are already in AdSdk when setup returns, before any looper idling.
        assertEquals("the deep link's extras reach the SDK", "spring", AdSdk.getInstance().getDeeplinkParams().get("campaign"));
        // EventTracker's level reads 2 right after the launcher is set up and 4 once the game
        // activity is.
        assertEquals(2, EventTracker.getLevel());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent notice = com.game.sdk.SplashManagerTest.startedScreen(launcher);
        assertEquals(PopupActivity.class.getName(), notice.getComponent().getClassName());
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        long before = System.currentTimeMillis();
        // -1 is PackageManager.PERMISSION_DENIED; the refusal does not stop the flow, which still
        // starts the game afterwards.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        assertTrue("the time of the refusal is kept", Prefs.getLong("", 0L) >= before);
        // Polls up to 40 times, each a 50 ms real sleep plus 100 ms of looper time; the real sleep
        // lets work on other threads finish before the looper runs what they posted.
        for (int i = 0; i < 40 && shadowOf(launcher).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        Intent game = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MyUniWbActivity.class.getName(), game.getComponent().getClassName());
        // The launch extras are carried into the game intent, and the launcher finishes itself
        // once it has started the game.
        assertEquals("spring", game.getStringExtra("campaign"));
        assertTrue(launcher.isFinishing());
        MyUniWbActivity gameActivity = Robolectric.buildActivity(MyUniWbActivity.class, game).setup().get();
        assertEquals(4, EventTracker.getLevel());
        assertEquals(gameActivity, com.unity3d.player.CustomUnityPlayerActivity.currentActivity);

        final List<MotionEvent> touches = new ArrayList<>();
        // A plugin added to the shared registry receives the touch the game activity dispatches;
        // checkAD stays empty because only touch forwarding is checked.
        SessionRegistry.getSharedInstance().plugins.add(new BaseAdAgent() {
            @Override
            public String getName() {
                return "touch-recorder";
            }

            @Override
            public void checkAD(UsageSession adObject) {
            }

            @Override
            public void dispatchTouchEvent(MotionEvent ev) {
                touches.add(ev);
            }
        });
        long now = SystemClock.uptimeMillis();
        gameActivity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("a touch in the game reaches the ad SDK", 1, touches.size());
    }

    @Test
    public void aRelaunchWhileTheGameRunsHandsTheIntentOnAndCloses() {
        final List<Intent> handed = new ArrayList<>();
        AppBootstrap.ActivityHooks recorder = new AppBootstrap.ActivityHooks() {
            public void onCreate(Activity activity) { }
            public void onResume(Activity activity) { }
            public void onPause(Activity activity) { }
            public void onNewIntent(Activity activity, Intent intent) { handed.add(intent); }
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
            public void onDestroy(Activity activity) { }
        };
        // The recorder keeps only the intents passed to onNewIntent; its other hooks do nothing.
        AppBootstrap.addHooks(recorder);
        Intent relaunch = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        DeeplinkActivity launcher = Robolectric.buildActivity(DeeplinkActivity.class, relaunch).setup().get();
        // Four seconds of looper time lets delayed steps run; afterwards the launcher is
        // finishing, the hooks got the relaunch intent once, and no screen was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertTrue(launcher.isFinishing());
        assertEquals(1, handed.size());
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }
}
