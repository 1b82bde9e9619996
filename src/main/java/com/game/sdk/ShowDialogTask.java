/*
 * Pool task that requests permissions from the held activity, using the list that
 * SplashManager.getRequestPermissions returns for the held SplashManager. The list is fetched when
 * doWork runs, not at construction.
 */
package com.game.sdk;

import app.support.PermissionHelper;

import task.BaseTask;

import android.app.Activity;

public class ShowDialogTask extends BaseTask {
    public final SplashManager sdk;
    public final Activity activity;

    public ShowDialogTask(SplashManager sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void doWork() {
        PermissionHelper.requestPermissions(activity, SplashManager.getRequestPermissions(sdk));
    }
}
