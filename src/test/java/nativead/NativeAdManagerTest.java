/*
 * Robolectric tests that take a native ad session from registration through loading, display in
 * AdActivity, a click, the close countdown and closing, and that check when the dispatcher refuses
 * an ad. setUp initialises the SDK agent and the shared SessionRegistry, then puts a listener
 * under the name "n1" that records each callback in game. register builds sessions that name that
 * listener, so the tests read the callbacks back from game. The main looper is paused, so posted
 * and delayed work runs only when a test calls idleFor.
 */
package nativead;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.manager.AdInfo;
import com.ads.manager.AdManager;
import com.ads.manager.AdStatusListener;
import com.ads.manager.NativeAdBridge;
import com.ads.manager.UsageSession;
import com.ads.manager.core.SessionRegistry;
import com.ads.nativead.render.NativeAdSetter;
import com.ads.nativead.render.RegisterListener;
import com.brarolia.AdActivity;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.yltqhw.CountdownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.startup2.SdkAgent;
import app.ui.styles.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native ad data from the network stand-in, dispatched and shown in the full-screen ad activity. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    /**
     * Each callback is recorded as its event and session id, e.g. "shown 41"; the tests check only
     * that an entry is present, not the order.
     */
    final List<String> game = new ArrayList<>();
    Application app;
    SessionRegistry registry;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The agent is initialised before the registry is fetched, and attachBaseContext is called
        // before onCreate, the order Android uses for an Application.
        SdkAgent.getInstance().init(app);
        registry = SessionRegistry.getSharedInstance();
        registry.applicationAttachBaseContext(app, app);
        registry.applicationOnCreate(app);
        // Sessions find this listener through the "name" value "n1" in the JSON that register
        // passes to registerAd.
        AdManager.getManager().nativeListenersByKey.put("n1", new AdStatusListener() {
            public void onAdLoaded(UsageSession s) { game.add("loaded " + s.getSessionId()); }
            public void onAdClosed(UsageSession s) { game.add("closed " + s.getSessionId()); }
            public void onAdError(UsageSession s, AdInfo info) { game.add("error " + s.getSessionId()); }
            public void onClicked(UsageSession s) { game.add("clicked " + s.getSessionId()); }
            public void onAdShown(UsageSession s) { game.add("shown " + s.getSessionId()); }
        });
    }

    /**
     * Runs only the main-looper tasks due within the given time, so each test decides when delayed
     * work fires; idleFor(0) runs only what is already due.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    UsageSession register(int id, String source) {
        // The JSON is built by concatenation without escaping, so source must not hold quotes or
        // backslashes.
        registry.registerAd("{\"\":\"" + id + "\",\"source\":\"" + source + "\",\"name\":\"n1\"}");
        registry.plugins.clear();
        idleFor(0);
        return registry.getAdParam(id);
    }

    /**
     * Depth-first search in child order that checks root itself first and returns the first view
     * of the given type, or null when none matches.
     */
    static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void nativeAdIsShownFullScreenWithCountdownClickedAndClosed() {
        UsageSession session = register(41, "pos-n");
        // the network's self-rendered ad, loaded for the session and kept for the views
        new com.ad.interstitial.manager.NativeAdManager().loadAD(session);
        // Advances the clock 3 s so the work the load posts to the main looper has run before the
        // bridge is asked for the data.
        idleFor(3000);
        NativeAdSetter data = (NativeAdSetter) NativeAdBridge.getInstance().getNativeData(41);
        assertNotNull(data);
        assertEquals("Ad pos-n", data.getTitle());
        // The bitmap is set before the activity is built, so the views made during its setup can
        // use it.
        data.setBigBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));

        Intent intent = new Intent(app, AdActivity.class).putExtra("", 41);
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        LinearLayout adContainer = activity.findViewById(ViewIds.ad_container);
        LinearLayout info = activity.findViewById(ViewIds.ad_info_container);
        // Exactly one child, the rendered ad view; the title shown in the info container is "Ad "
        // followed by the source.
        assertEquals(1, adContainer.getChildCount());
        assertEquals("Ad pos-n", ((TextView) info.findViewById(ViewIds.titleId)).getText().toString());
        assertTrue("registered with the network, which reports the show", game.contains("shown 41"));

        // The click goes to the network container inside the ad view, and that click is what
        // reports "clicked 41" to the listener.
        find(adContainer, VivoNativeAdContainer.class).performClick();
        assertTrue(game.contains("clicked 41"));

        CountdownView countdown = activity.findViewById(ViewIds.countdown_view);
        View close = activity.findViewById(ViewIds.close_button);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(View.GONE, close.getVisibility());
        // After 14 s the close button is still hidden; one more second, 15 s in all, shows it and
        // hides the countdown.
        idleFor(14000);
        assertEquals(View.GONE, close.getVisibility());
        idleFor(1000);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, countdown.getVisibility());

        close.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(game.contains("closed 41"));
        assertEquals("the session can be opened again", UsageSession.STATE_NEW, session.getStateCode());
    }

    @Test
    public void dispatchNeedsNativeDataAndAKnownKind() {
        UsageSession empty = register(42, "pos-e");
        // Session 42 has never received data, so there is nothing to dispatch and false comes
        // back.
        assertFalse(NativeAdManager.getInstance().dispatchNativeAd(empty, null));
        // a click for a session that has no view is let go
        NativeAdManager.getInstance().eventCallBack(42, 1, null);

        UsageSession session = register(43, "pos-k");
        NativeAdSetter data = new NativeAdSetter(app, session);
        session.onFinish(data);
        assertNotNull(NativeAdBridge.getInstance().getNativeData(43));
        // asking whether a session has its ad only reports it
        assertFalse(registry.hasAd(empty));
        assertTrue(registry.hasAd(session));
        assertNotNull(NativeAdBridge.getInstance().getNativeData(43));
        // the kinds the dispatcher knows are hidden names: no view is chosen, the data is dropped
        assertFalse(NativeAdManager.getInstance().dispatchNativeAd(session, null));
        // A refused dispatch marks the session STATE_FAILED and removes its data from the bridge,
        // so hasAd turns false.
        assertEquals(UsageSession.STATE_FAILED, session.getStateCode());
        assertNull(NativeAdBridge.getInstance().getNativeData(43));
        assertFalse(registry.hasAd(session));

        // a view registered with layout params of another layout gets them as frame-layout params
        final List<FrameLayout.LayoutParams> registered = new ArrayList<>();
        data.setRegisterListener(new RegisterListener() {
            @Override
            public void registerAd(ViewGroup adView, List<View> clickViews, FrameLayout.LayoutParams lp) {
                registered.add(lp);
            }
        });
        // LinearLayout params of 30 by 40 reach the listener as FrameLayout params with the same
        // width and height.
        data.registerView(new LinearLayout(app), new ArrayList<View>(), new LinearLayout.LayoutParams(30, 40));
        assertEquals(30, registered.get(0).width);
        assertEquals(40, registered.get(0).height);
    }
}
