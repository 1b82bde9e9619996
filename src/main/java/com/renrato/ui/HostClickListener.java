/*
 * Click handler that calls destroy on its SplashAdView whenever the bound view is clicked.
 */
package com.renrato.ui;

import android.view.View;

public class HostClickListener implements View.OnClickListener {
    public final SplashAdView splashAdView;

    public HostClickListener(SplashAdView splashAdView) {
        this.splashAdView = splashAdView;
    }

    @Override
    public void onClick(View view) {
        splashAdView.destroy();
    }
}
