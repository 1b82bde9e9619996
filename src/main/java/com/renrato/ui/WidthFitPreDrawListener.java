/*
 * One-shot pre-draw listener for the first ad container of a SplashAdView3. Once that container
 * has a measured width, it narrows the container to four fifths of that width and sets its content
 * view's height to 100 pixels.
 */
package com.renrato.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class WidthFitPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SplashAdView3 splashAdView3;

    @Override
    public boolean onPreDraw() {
        // The listener unregisters itself first, so the layout changes below, which trigger
        // another pass, do not run it again.
        SplashAdView3.getFirstAdContainer(splashAdView3).getViewTreeObserver().removeOnPreDrawListener(this);
        int containerWidth = SplashAdView3.getFirstAdContainer(splashAdView3).getWidth();
        SplashAdView3.getFirstAdContainer(splashAdView3).getHeight();
        ViewGroup.LayoutParams layoutParams = SplashAdView3.getFirstAdContainer(splashAdView3).getLayoutParams();
        // This uses integer math: a 1080-pixel width gives 1080 * 4 / 5 = 864.
        layoutParams.width = containerWidth * 4 / 5;
        SplashAdView3.getFirstAdContainer(splashAdView3).getContentView().getLayoutParams().height = 100;
        SplashAdView3.getFirstAdContainer(splashAdView3).getContentView().requestLayout();
        SplashAdView3.getFirstAdContainer(splashAdView3).setLayoutParams(layoutParams);
        // Returning true lets the current frame go ahead and draw.
        return true;
    }

    public WidthFitPreDrawListener(SplashAdView3 splashAdView3) {
        this.splashAdView3 = splashAdView3;
    }
}
