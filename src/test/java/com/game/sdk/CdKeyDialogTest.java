/*
 * Drives AdSdk.useCDKey under Robolectric and checks what reaches the game through
 * UnityPlayer.sentMessages: a non-empty key is forwarded at once, while an empty key goes to
 * CdKeyDialog instead. setUp runs SdkAgent.init and builds an activity before each test. It also
 * clears the recorded messages, so index 0 holds the test's own message.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.startup2.SdkAgent;

@RunWith(RobolectricTestRunner.class)
public class CdKeyDialogTest {
    @Before
    public void setUp() {
        SdkAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(android.app.Activity.class).setup();
        UnityPlayer.sentMessages.clear();
    }

    @Test
    public void aGivenKeyGoesToTheGameAsMessageOne() {
        AdSdk.getInstance().useCDKey("VIP-2024");
        // The message is posted to the main looper, so it only appears in sentMessages after
        // idling; element 2 of the recorded entry is the payload, "1|" followed by a JSON array of
        // true and the key.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1|[true,\"VIP-2024\"]", UnityPlayer.sentMessages.get(0)[2]);
    }

    @Test
    public void anEmptyKeyOpensTheDialogWhoseInflaterServiceNameIsHidden() {
        // getSystemService("") answers null: the dialog's start stops at its layout inflater
        try {
            AdSdk.getInstance().useCDKey("");
            fail();
        } catch (NullPointerException expected) {
            assertEquals("initView", expected.getStackTrace()[0].getMethodName());
            assertEquals(CdKeyDialog.class.getName(), expected.getStackTrace()[0].getClassName());
        }
        // Idling after the failed dialog start shows that nothing was queued for the game either.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.sentMessages.isEmpty());
    }
}
