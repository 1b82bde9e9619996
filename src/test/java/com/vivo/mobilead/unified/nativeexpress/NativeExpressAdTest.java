/*
 * Follows a native express ad through its listener. load posts ready with the rendered view.
 * Attaching that view to the activity's content leads to show, and clicking its first child leads
 * to click. An empty position id makes load report a failure instead. Events writes each callback
 * into one list in arrival order, so whole sequences are compared as strings.
 */
package com.vivo.mobilead.unified.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdTest {

    private static class Events implements UnifiedVivoNativeExpressAdListener {
        final List<String> seen = new ArrayList<>();
        /**
         * Holds the view from onAdReady so the test can attach it to the activity and click it.
         */
        VivoNativeExpressView view;

        @Override public void onAdReady(VivoNativeExpressView v) { seen.add("ready"); view = v; }
        @Override public void onAdFailed(VivoAdError error) { seen.add("failed " + error.getCode()); }
        @Override public void onAdClick(VivoNativeExpressView v) { seen.add("click"); }
        @Override public void onAdShow(VivoNativeExpressView v) { seen.add("show"); }
        @Override public void onAdClose(VivoNativeExpressView v) { seen.add("close"); }
    }

    @Test
    public void loadedAdIsRenderedShownAndClicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeExpressAd ad = new NativeExpressAd(activity, new AdParams.Builder("pos-1").build());
        Events events = new Events();
        ad.setAdListener(events);
        ad.load();
        // Listener callbacks are posted to the main looper, so it is idled before asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ready]", events.seen.toString());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(events.view);
        // Idling after the view is attached lets the show callback run before the click.
        shadowOf(Looper.getMainLooper()).idle();
        // The click goes to child 0 of the express view. Because show is already recorded, the
        // list reads ready, show, click.
        events.view.getChildAt(0).performClick();
        assertEquals("[ready, show, click]", events.seen.toString());
    }

    @Test
    public void requestWithoutPositionFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeExpressAd ad = new NativeExpressAd(activity, new AdParams.Builder("").build());
        Events events = new Events();
        ad.setAdListener(events);
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the failure is recorded, with no ready, and its code is 402116.
        assertEquals("[failed 402116]", events.seen.toString());
    }
}
