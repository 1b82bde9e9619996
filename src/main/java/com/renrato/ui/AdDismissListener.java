/*
 * Handles dismissal of a SplashAdView3's second ad. It clears and disables the click area, hides
 * the skip button and counts one ad as done. It closes the whole view once none remain, then drops
 * the view's reference to that container.
 */
package com.renrato.ui;

import android.graphics.Color;

import com.ads.manager.UsageSession;
import android.view.View;

public class AdDismissListener implements IndexResolver {
    public final SplashAdView3 adView;

    public AdDismissListener(SplashAdView3 splashAdView3) {
        this.adView = splashAdView3;
    }

    @Override
    public int getItemIndex(final UsageSession ad) {
        SplashAdView3.getClickArea(this.adView).setBackgroundColor(Color.TRANSPARENT);
        SplashAdView3.getClickArea(this.adView).setClickable(false);
        SplashAdView3.getSkipButton(this.adView).setVisibility(View.GONE);
        // pendingCount is set to 2 in showAd, so the view is destroyed only after both ads'
        // listeners have lowered it.
        SplashAdView3.decrementPendingCount(this.adView);
        // Close the whole view once no ad is left.
        if (SplashAdView3.getPendingCount(this.adView) == 0) {
            this.adView.destroy();
        }
        // Cleared after the destroy call, so destroy still finds this container and destroys it
        // rather than only reporting its entry.
        SplashAdView3.setSecondAdContainer(this.adView, null);
        // Returns the count after the decrement, for example 1 when the other ad is still showing.
        return SplashAdView3.getPendingCount(this.adView);
    }
}
