/*
 * Exercises SessionRegistry through RecordingPlugin, a network plugin that logs each call into the
 * static calls list and shows a TextView through the AdHost it is given. setUp resets the shared
 * registry and AdManager's listener maps. listen installs callbacks that log game-facing events
 * into game, so tests compare what the registry asked of the plugin with what reached the game.
 * Further tests cover StatsTracker's burst window, AdManager3 matching loaded sessions to
 * placements, and ActivityLifecycleTracker's pending-load flag.
 */
package com.ads.manager.core;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ads.manager.ActivityLifecycleTracker;
import com.ads.manager.AdHost;
import com.ads.manager.AdInfo;
import com.ads.manager.AdLoadCallback;
import com.ads.manager.AdManager;
import com.ads.manager.AdManager3;
import com.ads.manager.AdStatusListener;
import com.ads.manager.BaseAd;
import com.ads.manager.BaseAdAgent;
import com.ads.manager.StatsTracker;
import com.ads.manager.UsageSession;
import com.telvirix.AdHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.util.AdConfigManager;
import app.startup2.SdkAgent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The ad session registry, from the game's JSON to a network plugin and the overlay containers. */
@RunWith(RobolectricTestRunner.class)
public class SessionRegistryTest {
    /**
     * Static so the plugin, which the registry builds from its class name, can write to it; setUp
     * empties it.
     */
    static final List<String> calls = new ArrayList<>();

    /** A network plugin as the asset config names one: it loads, shows a view through the host, closes it. */
    public static class RecordingPlugin extends BaseAdAgent {
        /**
         * Last view opened, kept so closeAD can detach it from its parent.
         */
        private View shown;

        @Override
        public String getName() {
            return "";
        }

        @Override
        public void checkAD(UsageSession adObject) {
        }

        @Override
        public void loadAD(UsageSession s) {
            calls.add("load " + s.getSessionId());
            // setDone followed by restartIfNeeded is the whole load; the game's loaded callback
            // follows from these two calls.
            s.setDone();
            s.restartIfNeeded();
        }

        @Override
        public void openAD(UsageSession s, AdHost host) {
            calls.add("open " + s.getSessionId());
            TextView view = new TextView(host.getActivity());
            view.setText("ad " + s.getSessionId());
            // The view is handed to the host with the session's platform as its key, so the host
            // decides where it sits.
            host.addADView(view, s.getPlatform());
            shown = view;
            s.startFirst();
        }

        @Override
        public void closeAD(UsageSession s) {
            calls.add("close " + s.getSessionId());
            // Covers a close with no earlier open, and a second close after the view is already
            // detached, as the double-close test does.
            if (shown != null && shown.getParent() != null) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            // cleanup runs on every close, including the second of a double close.
            s.cleanup();
        }

        @Override
        public void clearTimeOutAd(UsageSession s) {
            calls.add("clear " + s.getSessionId());
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }
    }

    final List<String> game = new ArrayList<>();
    SessionRegistry registry;
    Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkAgent.getInstance().init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        registry = SessionRegistry.getSharedInstance();
        registry.applicationAttachBaseContext(app, app);
        registry.applicationOnCreate(app);
        registry.plugins.clear();
        registry.adParams.clear();
        // The static log outlives each test instance, so it is emptied here.
        calls.clear();
        AdManager.getManager().listenersByKey.clear();
        AdManager.getManager().nativeListenersByKey.clear();
        // All three listener maps of the shared AdManager are emptied, so no callback left by
        // another test reaches game.
        AdManager.getManager().nativeListenersById.clear();
    }

    void listen(String name) {
        // Load callbacks are keyed by the ad's name, matching the name field in the registered
        // JSON.
        AdManager.getManager().listenersByKey.put(name, new AdLoadCallback() {
            public void onLoaded(UsageSession s) { game.add("loaded " + s.getSessionId()); }
            public void onLoadFailed(UsageSession s, AdInfo info) { game.add("failed " + s.getSessionId()); }
            public void onLoadEnd() { }
        });
        AdManager.getManager().nativeListenersByKey.put(name, new AdStatusListener() {
            public void onAdLoaded(UsageSession s) { }
            public void onAdClosed(UsageSession s) { game.add("closed " + s.getSessionId()); }
            public void onAdError(UsageSession s, AdInfo info) { }
            public void onClicked(UsageSession s) { game.add("clicked " + s.getSessionId()); }
            public void onAdShown(UsageSession s) { game.add("shown " + s.getSessionId()); }
        });
    }

    /** The game's own container: the ad goes on the activity's content. */
    AdHost gameHost() {
        return new AdHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void addADView(View adView, String adKey) {
                activity.addContentView(adView, new ViewGroup.LayoutParams(-1, -2));
            }
        };
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void registeredAdIsLoadedOpenedInTheOverlayClickedAndClosed() {
        registry.loadPlugin(RecordingPlugin.class.getName());
        assertEquals(1, registry.plugins.size());
        listen("b1");

        // Session 7, named b1, with platform bottom. Its load runs on the main looper, so the
        // plugin sees it only after idle.
        registry.registerAd("{\"\":\"7\",\"appId\":\"banner\",\"name\":\"b1\",\"platform\":\"bottom\"}");
        idle();
        assertEquals("load 7", calls.get(0));
        assertTrue(game.contains("loaded 7"));

        // the game's open command, as AdSdk builds it from the ad's name
        UsageSession request = new UsageSession(AdConfigManager.parseJsonMap(AdHelper.buildAdRequest("b1", 0, 0, 0, 0, 0)));
        // The request built from the name alone resolves to id 7, the session registered as b1.
        assertEquals(7, request.getSessionId());
        // openAd returns true once a registered session reaches its plugin.
        assertTrue(registry.openAd(request, gameHost()));
        idle();
        assertTrue(calls.contains("open 7"));
        assertNotNull("the ad is on the activity", findText(activity.getWindow().getDecorView(), "ad 7"));

        // The default AdManager3 is shared, so its click count is compared before and after
        // instead of assumed to be zero.
        int clicks = AdManager3.getClickCount(AdManager3.getDefault());
        registry.onAdClicked("{\"\":\"7\"}");
        idle();
        assertEquals(clicks + 1, AdManager3.getClickCount(AdManager3.getDefault()));
        // A click also leads to the plugin's clearTimeOutAd for the same session.
        assertTrue(calls.contains("clear 7"));

        // The registry forwards the activity's pause to the plugin's onPause.
        registry.activityOnPause(activity);
        assertTrue(calls.contains("pause"));

        registry.removeAd("{\"\":\"7\"}");
        idle();
        assertTrue(calls.contains("close 7"));
        assertNull(findText(activity.getWindow().getDecorView(), "ad 7"));
        assertTrue(game.contains("closed 7"));
    }

    @Test
    public void errorPaths() {
        listen("b2");
        // no JSON object, no id: nothing is registered
        registry.registerAd("not json");
        registry.registerAd("{\"name\":\"b2\"}");
        idle();
        assertTrue(registry.adParams.isEmpty());

        // unknown session id
        UsageSession unknown = new UsageSession(AdConfigManager.parseJsonMap("{\"\":\"99\"}"));
        // An id that was never registered is refused before the host is used, so a null host is
        // enough.
        assertFalse(registry.openAd(unknown, null));

        // no plugin for the session's network: the load and the open fail back to the game
        registry.registerAd("{\"\":\"8\",\"appId\":\"banner\",\"name\":\"b2\"}");
        idle();
        assertTrue(game.contains("failed 8"));
        game.clear();
        assertFalse(registry.openAd(registry.getAdParam(8), null));
        assertTrue(game.contains("failed 8"));

        // closed twice: the plugin is asked twice, the game is told once
        registry.loadPlugin(RecordingPlugin.class.getName());
        registry.registerAd("{\"\":\"9\",\"appId\":\"banner\",\"name\":\"b2\"}");
        idle();
        UsageSession nine = registry.getAdParam(9);
        assertTrue(registry.openAd(nine, gameHost()));
        idle();
        game.clear();
        registry.removeAd("{\"\":\"9\"}");
        registry.removeAd("{\"\":\"9\"}");
        idle();
        // The plugin sees both closes, but only the first reaches the game, so a repeated remove
        // does not notify the game twice.
        assertEquals(2, calls.stream().filter("close 9"::equals).count());
        assertEquals(1, game.stream().filter("closed 9"::equals).count());

        // the registry's own overlay containers need the window service, whose name is hidden (""):
        // there is no window manager to measure the screen with
        try {
            // Building the overlay container throws NullPointerException here; the catch checks
            // that nothing was cached.
            registry.createAdContainer("bottom");
            fail();
        } catch (NullPointerException expected) {
            // layoutCache is keyed by the activity's hashCode as a string.
            assertNull(registry.layoutCache.get("" + activity.hashCode()));
        }
    }

    @Test
    public void statsTrackerTreatsNineEventsWithin180msAsABurst() {
        StatsTracker stats = new StatsTracker();
        for (int i = 0; i < 9; i++) {
            stats.trackEvent("tap");
        }
        // Nine rapid events all stay in the window, and the tenth counts as a burst.
        assertEquals(9, stats.timestamps.size());
        stats.trackEvent("tap");
        assertEquals("a burst is reported and the window starts again", 0, stats.timestamps.size());

        // The window keeps the last nine timestamps. With 50 ms between taps, the tenth comes 450
        // ms after the first, beyond 180 ms, so the oldest is dropped instead of a burst being
        // reported.
        for (int i = 0; i < 10; i++) {
            stats.trackEvent("tap");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("spread-out events only slide the window", 9, stats.timestamps.size());
    }

    @Test
    public void aLoadedAdGoesToTheEmptyPlacementOfItsType() {
        BaseAd placement = new BaseAd();
        placement.key = " b3 ";
        // Only the placement with the session's type 2 receives it; the type-5 placement stays
        // empty.
        placement.type = 2;
        BaseAd other = new BaseAd();
        other.type = 5;
        AdManager3.getDefault().addPlacementListener(placement);
        AdManager3.getDefault().addPlacementListener(other);
        UsageSession session = new UsageSession();
        assertTrue(session.loadFrom("{\"\":\"50\",\"type\":\"2\",\"name\":\"b3\"}"));
        // The same setDone and restartIfNeeded pair as RecordingPlugin.loadAD; the session is
        // matched to a placement after idle.
        session.setDone();
        session.restartIfNeeded();
        idle();
        assertSame(session, placement.getAdSource());
        assertNull(other.getAdSource());
        assertEquals("b3", session.getUid());

        // release empties the placement's source and removes it from the default AdManager3's
        // listeners.
        placement.release();
        other.release();
        assertNull(placement.getAdSource());
        assertFalse(AdManager3.getPlacementListeners(AdManager3.getDefault()).contains(placement));
    }

    @Test
    public void leavingTheKeywordActivitiesWithNoClickAndNoAdSetsThePendingLoad() {
        // A fresh AdManager3 rather than the shared default, so its counts start at zero.
        AdManager3 placements = new AdManager3();
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(placements);
        tracker.onActivityStarted(activity);
        // Starting the activity raises the active count to one; stopping it with no click and no
        // ad sets the flag.
        assertEquals(1, AdManager3.getActiveCount(placements));
        tracker.onActivityStopped(activity);
        assertTrue(AdManager3.isPendingLoad(placements));
        // checkLoadTimeout lowers the flag again.
        placements.checkLoadTimeout();
        assertFalse(AdManager3.isPendingLoad(placements));

        // A status change counts as the click that keeps the flag down on the next stop.
        placements.notifyStatusChanged(new UsageSession());
        tracker.onActivityStarted(activity);
        tracker.onActivityStopped(activity);
        assertFalse("a click keeps the flag down", AdManager3.isPendingLoad(placements));
    }
}
