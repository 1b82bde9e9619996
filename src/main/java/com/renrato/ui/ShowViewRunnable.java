/*
 * Runnable that makes the given SplashAdView's skip button visible when run, reading it through
 * the view's static accessor.
 */
package com.renrato.ui;

import android.view.View;

public class ShowViewRunnable implements Runnable {
    public final SplashAdView layoutHolder;

    public ShowViewRunnable(SplashAdView layoutHolder) {
        this.layoutHolder = layoutHolder;
    }

    @Override
    public void run() {
        SplashAdView.getSkipButton(layoutHolder).setVisibility(View.VISIBLE);
    }
}
