/*
 * Tests that AdSdk commands issued from another thread run on the main looper and report back
 * through the messages recorded in UnityPlayer.sentMessages. fromEngineThread plays the engine's
 * thread: it runs the command on a new thread and joins it, so the posted work waits in the main
 * looper until idle runs it. The tests then check the result the game receives, the toast and
 * dialog shown, and the web page activity started.
 */
package com.game.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melvemex.WebViewActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.startup2.SdkAgent;
import app.strings2.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    private Activity activity;

    @Before
    public void setUp() {
        SdkAgent.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // sentMessages is static, so it is emptied to make each test's count start at zero.
        UnityPlayer.sentMessages.clear();
    }

    private static void fromEngineThread(Runnable command) throws InterruptedException {
        Thread engine = new Thread(command);
        engine.start();
        // join waits only for the thread; any work it posted still waits for the main looper.
        engine.join();
    }

    @Test
    public void aCommandRunsOnTheMainThreadAndItsResultReachesTheGame() throws Exception {
        fromEngineThread(() -> AdSdk.getInstance().useCDKey("GIFT-42"));
        // Nothing is sent before the looper runs, which shows the command was posted to the main
        // thread rather than run on the caller's.
        assertTrue(UnityPlayer.sentMessages.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, UnityPlayer.sentMessages.size());
        // The payload is the event code, a bar, then a JSON array: 1|[true,"GIFT-42"] is event 1
        // with true and the key used.
        assertArrayEquals(new String[]{AdSdk.GAME_OBJECT, AdSdk.GAME_METHOD, "1|[true,\"GIFT-42\"]"},
                UnityPlayer.sentMessages.get(0));
    }

    @Test
    public void aPayCommandReachesPaymentAndItsResultReachesTheGame() throws Exception {
        final LifecycleHelper[] game = new LifecycleHelper[1];
        // The supplier reads the helper's own lifecycle; the array lets the lambda refer to the
        // helper being built.
        game[0] = new LifecycleHelper(() -> game[0].getLifecycle());
        // Creating the helper and idling runs the game activity's start, after which an order can
        // be placed.
        game[0].onCreate(null, activity);
        shadowOf(Looper.getMainLooper()).idle();
        fromEngineThread(() -> AdSdk.getInstance().orderPay(7, 1, "info"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, UnityPlayer.sentMessages.size());
        String result = UnityPlayer.sentMessages.get(0)[2];
        // Event 11 is the pay result, and it names product id 7 in quotes.
        assertTrue(result, result.startsWith("11|") && result.contains("\"7\""));
    }

    @Test
    public void uiAndPageCommandsShowTheirScreens() throws Exception {
        fromEngineThread(() -> {
            AdSdk.getInstance().showToast("saved");
            AdSdk.getInstance().showTipDialog("Tip", "Level locked");
            // All three commands are queued from one call on the other thread and run together on
            // the next idle.
            AdSdk.getInstance().openDialogWeb("https://example.invalid/event", "Event");
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("Level locked", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL travels as an intent extra whose key comes from StringDecoder.
        assertEquals("https://example.invalid/event", page.getStringExtra(StringDecoder.decrypt2(new byte[]{}, 137)));
    }
}
