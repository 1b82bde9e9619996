/*
 * Runnable that resumes ads on the shared SessionRegistry instance. Its run method does not read
 * the stored SplashAdView3.
 */
package com.renrato.ui;

import com.ads.manager.core.SessionRegistry;

public class StatsFlushTask implements Runnable {
    public final SplashAdView3 settingsFlushTask;

    public StatsFlushTask(SplashAdView3 settingsFlushTask) {
        this.settingsFlushTask = settingsFlushTask;
    }

    @Override
    public void run() {
        SessionRegistry.getSharedInstance().resumeAds();
    }
}
