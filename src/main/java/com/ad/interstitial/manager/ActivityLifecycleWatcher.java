/*
 * Forwards app-wide activity lifecycle events to one VivoAdManager2 controller, but only for the
 * activity that SdkAgent currently reports as the top activity. Destroy, pause and resume are
 * relayed; create, start, stop and save-state callbacks do nothing. The controller is fixed at
 * construction.
 */
package com.ad.interstitial.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.startup2.SdkAgent;

public class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    public final VivoAdManager2 controller;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The comparison is by identity, so callbacks for any activity other than the current top
        // one are ignored and the controller follows only that screen.
        if (SdkAgent.getInstance().getTopActivity() == activity) {
            controller.onDestroy();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (SdkAgent.getInstance().getTopActivity() == activity) {
            controller.onPause();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (SdkAgent.getInstance().getTopActivity() == activity) {
            controller.onResume();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    public ActivityLifecycleWatcher(VivoAdManager2 controller) {
        this.controller = controller;
    }
}
