/*
 * Forwards resume, pause and destroy events to the NativeAdManager, but only for the activity that
 * SdkAgent reports as top at that moment.
 */
package com.ad.interstitial.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.startup2.SdkAgent;

/** Pauses and resumes the native manager's video with the activity in front. */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final NativeAdManager manager;

    public ActivityLifecycleTracker(NativeAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Activities are compared by identity, so events from any other activity are ignored. The
        // created, started, stopped and save-state callbacks do nothing.
        if (SdkAgent.getInstance().getTopActivity() == activity) {
            this.manager.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (SdkAgent.getInstance().getTopActivity() == activity) {
            this.manager.onPause();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // onDestroy reaches the manager only if the destroyed activity is still the one SdkAgent
        // reports as top.
        if (SdkAgent.getInstance().getTopActivity() == activity) {
            this.manager.onDestroy();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
