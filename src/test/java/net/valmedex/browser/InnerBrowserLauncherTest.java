/*
 * Robolectric tests of the inner browser launch and of building ad requests. A URL starts
 * ADActivity with the "innerBrowser" delegate name and the URL as extras, and the activity built
 * from that intent loads the URL in its WebView; an empty URL starts nothing. AdRequest.Builder
 * fills the request from an AdInfo and its slots, and AdDispatcher.dispatchVresult answers the
 * callback with the request itself.
 */
package net.valmedex.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.qq.e.ads.ADActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

import callback.ResultCallback;
import entry.AdInfo;
import entry.AdSlot;

@RunWith(RobolectricTestRunner.class)
public class InnerBrowserLauncherTest {

    @Test
    public void urlOpensInTheDelegateBrowserActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(InnerBrowserLauncher.openInnerBrowserUrl("https://example.com/page"));
        // Pops the first intent recorded as started on the application.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ADActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("innerBrowser", started.getStringExtra("gdt_activity_delegate_name"));
        assertEquals("https://example.com/page", started.getStringExtra("url"));

        ADActivity activity = Robolectric.buildActivity(ADActivity.class, started).setup().get();
        assertEquals("https://example.com/page", Shadows.shadowOf(activity.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void emptyUrlOpensNothing() {
        // A blank AdInfo with an empty URL returns false and leaves no started intent behind.
        assertFalse(InnerBrowserLauncher.openInnerBrowser(new AdInfo(), ""));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(TaobaoIntents.buildTaobaoIntent(RuntimeEnvironment.getApplication(), ""));
        // no app handles the shop schemes here
        assertNull(TaobaoIntents.buildTaobaoIntent(RuntimeEnvironment.getApplication(), "/item?id=1"));
    }

    @Test
    public void requestTakesTheAdsDefaultsAndIsAnsweredThroughTheBridge() {
        AdInfo ad = new AdInfo("ad-1", "pos-1", "https://example.com/ad", 1);
        ad.setSlots(Arrays.asList(new AdSlot("pos-2", "not a url")));
        // setIndex(3) is what appears as adType; the ad's own fourth argument is 1.
        AdRequest request = new AdRequest.Builder(ad).setIndex(3).build();
        // Here the slot's placement "pos-2" and text "not a url" do not replace the ad's placement
        // and URL.
        assertEquals("pos-1", request.placementId);
        assertEquals("https://example.com/ad", request.finalUrl);
        assertTrue(request.hasValidUrl);
        assertTrue(request.isSingleType);
        assertEquals(3, request.adType);
        assertTrue(request.sdkVersionCode > 0);

        final Object[] answer = new Object[1];
        AdDispatcher.dispatchVresult(request, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                answer[0] = result;
            }
        });
        // The callback receives the same request object that was dispatched, not a copy.
        assertSame(request, answer[0]);
    }

    @Test
    public void slotWithABadUrlLeavesTheRequestWithoutUrl() {
        AdInfo ad = new AdInfo("ad-2", "pos-1", "https://example.com/ad", 3);
        ad.setSlots(Arrays.asList(new AdSlot("", "ftp://example.com/x")));
        AdRequest.Builder builder = new AdRequest.Builder(ad);
        // retryCount is a public builder field, set to 0 before build.
        builder.retryCount = 0;
        AdRequest request = builder.build();
        assertEquals("pos-1", request.placementId);
        // With this slot the request carries no URL at all, although the ad itself has a valid
        // https one.
        assertNull(request.finalUrl);
        assertFalse(request.hasValidUrl);
        assertEquals(Boolean.FALSE, request.preloadStrategy);
    }
}
