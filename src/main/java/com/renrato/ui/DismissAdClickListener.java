/*
 * Click handler that dismisses a SplashAdView3. It makes the click area transparent and
 * unclickable, hides the skip button, destroys whichever of the two ad containers exist, and then
 * destroys the splash view itself.
 */
package com.renrato.ui;

import android.graphics.Color;
import android.view.View;

public class DismissAdClickListener implements View.OnClickListener {
    public final SplashAdView3 splashAdView3;

    @Override
    public void onClick(View v) {
        SplashAdView3.getClickArea(splashAdView3).setBackgroundColor(Color.TRANSPARENT);
        SplashAdView3.getClickArea(splashAdView3).setClickable(false);
        SplashAdView3.getSkipButton(splashAdView3).setVisibility(View.GONE);
        // Either container may be absent, so each is null-checked before it is destroyed.
        if (SplashAdView3.getFirstAdContainer(splashAdView3) != null)
            SplashAdView3.getFirstAdContainer(splashAdView3).destroy();
        if (SplashAdView3.getSecondAdContainer(splashAdView3) != null)
            SplashAdView3.getSecondAdContainer(splashAdView3).destroy();
        splashAdView3.destroy();
    }

    public DismissAdClickListener(SplashAdView3 splashAdView3) {
        this.splashAdView3 = splashAdView3;
    }
}
