/*
 * Click handler that calls destroy on the SplashAdView2 given to its constructor whenever the
 * bound view is clicked.
 */
package com.renrato.ui;

import android.view.View;

public class ActionClickListener3 implements View.OnClickListener {
    public final SplashAdView2 splashAdView2;

    public ActionClickListener3(SplashAdView2 splashAdView2) {
        this.splashAdView2 = splashAdView2;
    }

    @Override
    public void onClick(View v) {
        this.splashAdView2.destroy();
    }
}
