/*
 * One-time pre-draw hook that narrows a SplashAdView3's second ad container to four fifths of its
 * measured width.
 */
package com.renrato.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class WidthAdjustPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SplashAdView3 adView;

    public WidthAdjustPreDrawListener(SplashAdView3 splashAdView3) {
        this.adView = splashAdView3;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so that the layout change below, which brings on another layout pass, does
        // not run this again.
        SplashAdView3.getSecondAdContainer(this.adView).getViewTreeObserver().removeOnPreDrawListener(this);
        int width = SplashAdView3.getSecondAdContainer(this.adView).getWidth();
        SplashAdView3.getSecondAdContainer(this.adView).getHeight();
        ViewGroup.LayoutParams layoutParams = SplashAdView3.getSecondAdContainer(this.adView).getLayoutParams();
        // Integer arithmetic: a width of 1080 px becomes 864.
        layoutParams.width = (width * 4) / 5;
        SplashAdView3.getSecondAdContainer(this.adView).setLayoutParams(layoutParams);
        // True lets the current frame draw; the new width takes effect on the next layout.
        return true;
    }
}
