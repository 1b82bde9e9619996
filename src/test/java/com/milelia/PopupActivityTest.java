/*
 * Opens PopupActivity the way ShareTask2 does, by running the task on a launcher and building the
 * activity from the intent it started. Checks that the message view starts with the
 * gamesdk_share_title string and equals the activity's message field, and that the shown flag was
 * stored. Also checks the two ways the popup closes: the close view and a touch outside.
 */
package com.milelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.channel.vivo.app.R;
import com.game.sdk.ShareTask2;
import com.game.sdk.SplashManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.support.SharedPrefs;

/** The notice that ShareTask2 opens shows its message, keeps its shown flag and closes. */
@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {

    private ActivityController<PopupActivity> openFromShareTask() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The task gets the SplashManager instance and the launcher; running it must start
        // PopupActivity, which the helper asserts before building that activity.
        new ShareTask2(SplashManager.getInstance(), launcher).run();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PopupActivity.class, intent).setup();
    }

    @Test
    public void showsTheNoticeAndKeepsTheShownFlag() {
        PopupActivity popup = openFromShareTask().get();
        String title = popup.getString(R.string.gamesdk_share_title);
        TextView message = popup.findViewById(R.id.entry_popup_message);
        assertTrue(message.getText().toString().startsWith(title));
        assertEquals(popup.message, message.getText().toString());
        assertTrue(SharedPrefs.getBoolean("", "", false));

        popup.findViewById(R.id.entry_popup_close).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aTouchOutsideClosesIt() {
        PopupActivity popup = openFromShareTask().get();
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN at (1,1) counts as a touch inside and leaves the popup open; only
        // ACTION_OUTSIDE is consumed, returning true, and finishes it.
        MotionEvent inside = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        popup.onTouchEvent(inside);
        assertFalse(popup.isFinishing());
        MotionEvent outside = MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 1, 1, 0);
        assertTrue(popup.onTouchEvent(outside));
        assertTrue(popup.isFinishing());
    }
}
