package com.renrato.ui;

import android.view.View;

public class DelayedShowTask implements Runnable {

    public final SplashAdView3 splashView;

    public DelayedShowTask(SplashAdView3 splashView) {
        this.splashView=splashView;
    }

    @Override
    public void run() {
        if (SplashAdView3.getFirstAdContainer(splashView) != null) {
            SplashAdView3.getFirstAdContainer(splashView).setVisibility(View.VISIBLE);
        }
    }
}
