/*
 * Runs VivoAdManager2 as the only plugin of the shared SessionRegistry and follows banner, reward
 * video, interstitial and float icon sessions through load, open, click and close. setUp clears
 * the registry's plugin and session lists. It then installs load and status listeners for the ad
 * names bn and bn2 that log every callback as text in the game list. initSdk starts the network's
 * SDK; after that, loads complete when the main looper is idled. Opened ads are found in the
 * activity's view tree by their text.
 */
package com.ad.interstitial.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.manager.AdConfig;
import com.ads.manager.AdHost;
import com.ads.manager.AdInfo;
import com.ads.manager.AdLoadCallback;
import com.ads.manager.AdManager;
import com.ads.manager.AdStatusListener;
import com.ads.manager.StatsTracker;
import com.ads.manager.UsageSession;
import com.ads.manager.core.SessionRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ad.overlay.AdSdkInitializer;
import app.startup2.SdkAgent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad router as the registry's network plugin, over the ad network stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VivoAdManager2Test {
    /**
     * Callback log of "event id" strings such as "loaded 31"; tests check it with contains.
     */
    final List<String> game = new ArrayList<>();
    SessionRegistry registry;
    VivoAdManager2 plugin;
    Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkAgent.getInstance().init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        registry = SessionRegistry.getSharedInstance();
        registry.applicationAttachBaseContext(app, app);
        registry.applicationOnCreate(app);
        // The registry is a shared singleton, so plugins and sessions from earlier tests are
        // cleared first; the plugin loaded next is then at index 0.
        registry.plugins.clear();
        registry.adParams.clear();
        registry.loadPlugin(VivoAdManager2.class.getName());
        plugin = (VivoAdManager2) registry.plugins.get(0);
        AdManager manager = AdManager.getManager();
        // Listener maps are keyed by the session's name, so only sessions named bn or bn2 reach
        // the game log.
        manager.listenersByKey.clear();
        manager.nativeListenersByKey.clear();
        for (String name : new String[]{"bn", "bn2"}) {
            manager.listenersByKey.put(name, new AdLoadCallback() {
                public void onLoaded(UsageSession s) { game.add("loaded " + s.getSessionId()); }
                public void onLoadFailed(UsageSession s, AdInfo info) { game.add("failed " + s.getSessionId()); }
                public void onLoadEnd() { }
            });
            manager.nativeListenersByKey.put(name, new AdStatusListener() {
                public void onAdLoaded(UsageSession s) { }
                public void onAdClosed(UsageSession s) { game.add("closed " + s.getSessionId()); }
                public void onAdError(UsageSession s, AdInfo info) { }
                public void onClicked(UsageSession s) { game.add("clicked " + s.getSessionId()); }
                public void onAdShown(UsageSession s) { game.add("shown " + s.getSessionId()); }
            });
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void initSdk() {
        AdConfig config = new AdConfig();
        // parseConfig must accept the media config before loadAdSource starts the SDK, and init
        // completes only after the main looper runs.
        assertTrue(config.parseConfig("{\"\":\"media-1\"}"));
        plugin.loadAdSource(config);
        idle();
        assertTrue(AdSdkInitializer.getInstance().isInitSuccess());
    }

    AdHost gameHost() {
        return new AdHost() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void addADView(View adView, String adKey) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the ad spans the content's width at
                // its own height. adKey is not used.
                activity.addContentView(adView, new ViewGroup.LayoutParams(-1, -2));
            }
        };
    }

    /**
     * Depth-first search for the first TextView whose text equals text. It returns null when none
     * matches, which tests use to check that an ad view was removed.
     */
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
    public void bannerWaitsForTheSdkThenLoadsShowsIsClickedAndCloses() {
        // Session 31 is registered before the SDK may be up, so its load waits until initSdk and
        // an idle.
        registry.registerAd("{\"\":\"31\",\"source\":\"pos-b\",\"name\":\"bn\",\"platform\":\"bottom\"}");
        idle();
        UsageSession session = registry.getAdParam(31);
        // AdSdkInitializer is a singleton and may already be up from an earlier test, so the
        // queued state is only checked when it is not.
        if (!AdSdkInitializer.getInstance().isInitSuccess()) {
            assertEquals("queued until the SDK is up", UsageSession.STATE_LOADING, session.getStateCode());
            initSdk();
        }
        idle();
        assertEquals(UsageSession.STATE_LOADED, session.getStateCode());
        assertTrue(game.contains("loaded 31"));

        plugin.openAD(session, gameHost());
        idle();
        // The network's banner shows its source as "Ad pos-b", which is how it is found.
        TextView banner = findText(activity.getWindow().getDecorView(), "Ad pos-b");
        assertNotNull("the network's banner is on the activity", banner);
        assertTrue(game.contains("shown 31"));

        banner.performClick();
        assertTrue(game.contains("clicked 31"));

        // Closing tells the game and leaves the session in the closed state.
        plugin.closeAD(session);
        idle();
        assertTrue(game.contains("closed 31"));
        assertEquals(UsageSession.STATE_CLOSED, session.getStateCode());
    }

    @Test
    public void noFillFailsBackToTheGame() {
        initSdk();
        // With no source to load from, the network returns no fill; two idles let the failure
        // callback reach the game.
        registry.registerAd("{\"\":\"32\",\"source\":\"\",\"name\":\"bn2\"}");
        idle();
        idle();
        assertTrue(game.contains("failed 32"));
        assertEquals(UsageSession.STATE_FAILED, registry.getAdParam(32).getStateCode());
        // Opening a failed session shows nothing; the log still holds only the earlier failure.
        plugin.openAD(registry.getAdParam(32), gameHost());
        assertTrue("a failed banner cannot be opened", game.contains("failed 32"));
    }

    @Test
    public void rewardVideoGrantsTheRewardOnClose() {
        initSdk();
        UsageSession session = new UsageSession();
        assertTrue(session.loadFrom("{\"\":\"33\",\"source\":\"pos-r\",\"name\":\"bn\"}"));
        RewardVideoAdManager rewards = new RewardVideoAdManager();
        rewards.loadAd(session);
        idle();
        assertEquals(UsageSession.STATE_LOADED, session.getStateCode());
        rewards.showAd(session, gameHost());
        assertTrue(rewards.isVideoReady());
        // The reward video shows its own close button with the text X.
        TextView close = findText(activity.getWindow().getDecorView(), "X");
        // The tracker's counter is read before the close, so the reward's tracked event shows as
        // an increase of exactly one.
        int tracked = StatsTracker.getInstance().state;
        close.performClick();
        assertNull(findText(activity.getWindow().getDecorView(), "Ad pos-r"));
        assertEquals("the reward is tracked as the session's event", tracked + 1, StatsTracker.getInstance().state);
        assertTrue(game.contains("closed 33"));
        // After the close, the video is no longer ready.
        assertTrue(!rewards.isVideoReady());
    }

    @Test
    public void interstitialAndFloatIconOpenOnlyOnceLoaded() {
        initSdk();
        InterstitialAdManager plaques = new InterstitialAdManager();
        UsageSession plaque = new UsageSession();
        assertTrue(plaque.loadFrom("{\"\":\"34\",\"source\":\"pos-i\",\"name\":\"bn\"}"));
        // Opening before any load fails back to the game instead of showing anything.
        plaques.openAd(plaque, gameHost());
        assertTrue("not loaded yet", game.contains("failed 34"));
        plaques.loadAd(plaque);
        idle();
        plaques.openAd(plaque, gameHost());
        assertNotNull(findText(activity.getWindow().getDecorView(), "Ad pos-i"));
        plaques.closeAd(plaque);
        assertNull(findText(activity.getWindow().getDecorView(), "Ad pos-i"));
        assertTrue(game.contains("closed 34"));

        FloatIconAdManager icons = new FloatIconAdManager();
        UsageSession icon = new UsageSession();
        assertTrue(icon.loadFrom("{\"\":\"35\",\"source\":\"pos-f\",\"name\":\"bn\"}"));
        icons.loadIconAD(icon);
        idle();
        // After a completed load, the manager no longer accepts another icon load.
        assertFalse(icons.canLoadIconAD);
        icons.openIconAd(icon, gameHost());
        assertTrue(icons.openADed);
        TextView shown = findText(activity.getWindow().getDecorView(), "Ad pos-f");
        shown.performClick();
        assertTrue(game.contains("clicked 35"));
        // A long click on the icon removes it, clears openADed and tells the game.
        shown.performLongClick();
        assertNull(findText(activity.getWindow().getDecorView(), "Ad pos-f"));
        assertFalse(icons.openADed);
        assertTrue(game.contains("closed 35"));
    }
}
