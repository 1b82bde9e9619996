/*
 * Click listener that keeps a SplashAdView3 reference but performs no action when clicked.
 */
package com.renrato.ui;

import android.view.View;

public class NoOpClickListener2 implements View.OnClickListener {
    public final SplashAdView3 splashAdView3;

    public NoOpClickListener2(SplashAdView3 splashAdView3) {
        this.splashAdView3 = splashAdView3;
    }

    @Override
    public void onClick(View v) {
    }
}
