/*
 * Starts the ad SDK on the application and checks that its activity tracker follows a real
 * activity's lifecycle and that the foreground state moves with pause. It also checks that the
 * broadcast dispatcher hands a subscribed message to its listener only while the activity is not
 * paused. Broadcasts are sent through the application and delivered by idling the main looper.
 */
package com.vivo.mobilead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdSdkStart;
import com.vivo.mobilead.util.broadcast.BroadcastDispatcher;
import com.vivo.mobilead.util.broadcast.BroadcastListener;
import com.vivo.mobilead.util.broadcast.BroadcastMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void sdkStartTracksActivitiesAndBroadcastsWaitWhilePaused() {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK starts before the activity is built, so the tracker sees the activity's create
        // and resume.
        AdSdkStart.start(app, "media-1");
        ActivityTracker tracker = ActivityTracker.getSharedInstance();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), tracker.getCurrentActivity());
        // The top name is the simple class name, here that of android.app.Activity.
        assertEquals("Activity", tracker.getTopActivityName());
        assertFalse(tracker.isActivityPaused());
        assertTrue(AdManager.getInstance().isForeground());

        final List<BroadcastMessage> got = new ArrayList<>();
        BroadcastDispatcher dispatcher = BroadcastDispatcher.getInstance();
        dispatcher.addListener("done", new BroadcastListener() {
            @Override
            public void onMessage(BroadcastMessage msg) {
                got.add(msg);
            }
        });
        // A listener and a subscription for "done" are both set up before the broadcast, and the
        // intent's extra value "done" is what routes it to them.
        dispatcher.subscribe("done");
        // the action and the extras' keys are hidden strings (now "")
        Intent intent = new Intent("").putExtra("", "done");
        app.sendBroadcast(intent);
        // Receivers run on the main looper, so idle() delivers the broadcast before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals("done", got.get(0).getMessage());

        controller.pause();
        assertTrue(tracker.isActivityPaused());
        assertFalse(AdManager.getInstance().isForeground());
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // While the activity is paused the second broadcast is not passed on, so the count stays
        // at 1.
        assertEquals(1, got.size());

        controller.stop().destroy();
        // After stop and destroy no activity is tracked, and the top name is empty.
        assertEquals("", tracker.getTopActivityName());
    }
}
