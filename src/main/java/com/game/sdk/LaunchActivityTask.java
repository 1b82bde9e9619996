/*
 * Runnable that asks SplashManager to show the interstitial for the stored owner and activity;
 * unlike ActivityResultListener, it runs on whatever thread executes it.
 */
package com.game.sdk;

import android.app.Activity;

public class LaunchActivityTask implements Runnable {
    public final SplashManager owner; public final Activity activity;

    public LaunchActivityTask(SplashManager splashManager, Activity activity) {
        owner = splashManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashManager.callShowInterstitial(owner, activity);
    }
}
