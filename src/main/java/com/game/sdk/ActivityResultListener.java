/*
 * Bridges a remote-config result to the splash flow: the int result code is ignored, and the
 * listener hops to the main thread so SplashManager shows the interstitial for the stored owner
 * and activity.
 */
package com.game.sdk;

import app.support.TaskRunner;

import android.app.Activity;

import app.config2.RemoteConfig;

public class ActivityResultListener implements RemoteConfig.ResultCallback {
    public final Activity activity;
    public final SplashManager owner;

    public ActivityResultListener(SplashManager splashManager, Activity activity) {
        owner = splashManager;
        this.activity = activity;
    }

    @Override
    public void onResult(int i) {
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SplashManager.callShowInterstitial(owner, activity);
            }
        });
    }
}
