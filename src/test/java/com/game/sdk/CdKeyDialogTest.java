package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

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
import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class CdKeyDialogTest {
    @Before
    public void setUp() {
        SdkAgent.getInstance().init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        UnityPlayer.sentMessages.clear();
    }

    @Test
    public void theEnteredKeyGoesToTheGameAndAnEmptyKeyOnlyToasts() {
        AdSdk.getInstance().useCDKey("");
        CdKeyDialog dialog = (CdKeyDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(ViewIds.secondId).performClick();
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(dialog.isShowing());
        assertTrue(UnityPlayer.sentMessages.isEmpty());

        ((EditText) dialog.findViewById(ViewIds.fourthId)).setText("VIP-2024");
        dialog.findViewById(ViewIds.secondId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("1|[true,\"VIP-2024\"]", UnityPlayer.sentMessages.get(0)[2]);
    }

    @Test
    public void closeDismissesWithoutAKey() {
        AdSdk.getInstance().useCDKey(null);
        CdKeyDialog dialog = (CdKeyDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.sixthId).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(UnityPlayer.sentMessages.isEmpty());
    }
}
