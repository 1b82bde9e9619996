/*
 * Click listener bound to a SplashAdView2 handler whose onClick takes no action on the clicked
 * view.
 */
package com.renrato.ui;

import android.view.View;

public class SkipClickListener implements View.OnClickListener {

    public final SplashAdView2 handler;

    public SkipClickListener(SplashAdView2 handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
    }
}
