package com.vivo.mobilead.antifraud.context;

import android.content.Context;

/**
 * The anti-fraud module's application context (read under the names its callers use) and the device
 * id its server gave.
 */
public class AppContextHolder {
    public static volatile Context context;
    public static volatile Context appContext;
    public static volatile Context applicationContext;
    public static volatile String serverId;

    public static void init(Context ctx) {
        Context app = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
        context = app;
        appContext = app;
        applicationContext = app;
    }
}
