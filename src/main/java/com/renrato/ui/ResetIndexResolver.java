package com.renrato.ui;

import android.graphics.Color;
import android.view.View;

import com.ads.manager.UsageSession;

public class ResetIndexResolver implements IndexResolver {
    public final SplashAdView3 splashView;
    public ResetIndexResolver(SplashAdView3 splashView) {
        this.splashView=splashView;
    }

    @Override
    public int getItemIndex(UsageSession session) {
        SplashAdView3.getClickArea(splashView).setBackgroundColor(Color.TRANSPARENT);
        SplashAdView3.getClickArea(splashView).setClickable(false);
        SplashAdView3.getFirstAdContainer(splashView).setVisibility(View.GONE);
        SplashAdView3.decrementPendingCount(splashView);
        if (SplashAdView3.getPendingCount(splashView) == 0) {
            splashView.destroy();
        }
        SplashAdView3.setFirstAdContainer(splashView, null);
        return SplashAdView3.getPendingCount(splashView);
    }
}
