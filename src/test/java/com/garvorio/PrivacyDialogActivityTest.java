/*
 * Checks PrivacyDialogActivity's two exits: onBackPressed leaves it open, while a click on the
 * view with id entry_privacy_title finishes it, so that view serves as the close control.
 */
package com.garvorio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.channel.vivo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The privacy dialog stays on back and closes from its button. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogActivityTest {

    @Test
    public void backIsIgnoredAndTheButtonCloses() {
        PrivacyDialogActivity dialog = Robolectric.buildActivity(PrivacyDialogActivity.class).setup().get();
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.entry_privacy_title).performClick();
        assertTrue(dialog.isFinishing());
    }
}
