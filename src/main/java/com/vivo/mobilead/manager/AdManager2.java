package com.vivo.mobilead.manager;

import android.content.Context;

/**
 * The ad SDK's session: the application context and app key it was started with, and the shield
 * mode (1 when the user has turned personalised ads off).
 */
public class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();

    private volatile Context context;
    private volatile String appKey = "";
    private volatile int shieldMode;

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        this.appKey = appKey == null ? "" : appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getShieldMode() {
        return shieldMode;
    }

    public void setShieldMode(int shieldMode) {
        this.shieldMode = shieldMode;
    }
}
