/*
 * Click listener that closes the splash for its stored session through the NativeAdController.
 * Both are bound when the listener is created, so the click needs no other data.
 */
package com.ad.interstitial.manager;

import android.view.View;

import com.ads.manager.UsageSession;

public class SplashCloseClickListener implements View.OnClickListener {
    public final UsageSession usageSession;
    public final NativeAdController presenter;

    public SplashCloseClickListener(NativeAdController nativeAdController, UsageSession usageSession) {
        this.presenter = nativeAdController;
        this.usageSession = usageSession;
    }

    @Override
    public void onClick(View view) {
        this.presenter.closeSplash(this.usageSession);
    }
}
