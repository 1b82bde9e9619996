package com.vivo.mobilead.manager;

import android.content.Context;

/**
 * The ad SDK's app state: whether the app is in the foreground, and whether downloaded apps are
 * installed as soon as they finish.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private volatile boolean foreground;
    private volatile boolean autoInstall = true;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AdManager2.getInstance().getContext();
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    /** The app came to the front: pending reports are sent. */
    public void onResume() {
        foreground = true;
        ErrorReporter.getInstance().flush();
    }

    public void onPause() {
        foreground = false;
    }
}
