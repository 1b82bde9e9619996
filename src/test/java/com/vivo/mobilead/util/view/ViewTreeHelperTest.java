/*
 * Checks ViewTreeHelper on a three-level view tree and on ad click thresholds.
 * describeVisibleChain names each ancestor with its opacity. getOpacityPercent gives the view's
 * own opacity, while getEffectiveVisibility takes hidden ancestors into account. isAdBlocked
 * compares the click's threshold with the one in the ad's detail.
 */
package com.vivo.mobilead.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.model.AdClickParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTreeHelperTest {

    @Test
    public void plainViewsReportTheirChainAndVisibility() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        LinearLayout row = new LinearLayout(RuntimeEnvironment.getApplication());
        // The row's alpha of 0.5 should appear as 50 in the chain string.
        row.setAlpha(0.5f);
        View button = new View(RuntimeEnvironment.getApplication());
        root.addView(row);
        row.addView(button);
        String chain = ViewTreeHelper.describeVisibleChain(button);
        assertTrue(chain, chain.contains("LinearLayout") && chain.contains("50") && chain.contains("FrameLayout"));
        // The button's own opacity is still 100 while its parent is at 50, so the percent covers
        // the view alone.
        assertEquals(100, ViewTreeHelper.getOpacityPercent(button));
        assertEquals(View.VISIBLE, ViewTreeHelper.getEffectiveVisibility(button));
        // Hiding the parent makes the button's effective visibility GONE, even though the button
        // itself is still VISIBLE.
        row.setVisibility(View.GONE);
        assertEquals(View.GONE, ViewTreeHelper.getEffectiveVisibility(button));
        assertFalse(ViewTreeHelper.isVisibleInHierarchy(button));
    }

    @Test
    public void clickIsBlockedUnlessTheAdReachesTheThreshold() throws Exception {
        AdItem2 ad = new AdItem2(new JSONObject("{\"detail\":{\"threshold\":5}}"));
        AdClickParams params = new AdClickParams();
        // With the ad's threshold at 5, a default AdClickParams is blocked, 5 passes, and 6 is
        // blocked again, so only an equal value unblocks.
        assertTrue(ViewTreeHelper.isAdBlocked(ad, params));
        params.threshold = 5;
        assertFalse(ViewTreeHelper.isAdBlocked(ad, params));
        params.threshold = 6;
        assertTrue(ViewTreeHelper.isAdBlocked(ad, params));
        AdItem2 ignored = new AdItem2(new JSONObject("{\"detail\":{\"threshold\":9,\"thresholdIgnored\":true}}"));
        // With thresholdIgnored true and a threshold of 9, a click with threshold 6 is still
        // blocked.
        assertTrue(ViewTreeHelper.isAdBlocked(ignored, params));
    }
}
