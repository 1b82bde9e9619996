/*
 * Stand-in for blankj utilcode's com.blankj.utilcode.util.Utils (an AAR, not on the class path):
 * holds the running Application; init(app) sets it, otherwise it is read from the ActivityThread.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        if (application != null) {
            app = application;
        }
    }

    public static Application getApp() {
        if (app == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object current = activityThread.getMethod("currentApplication").invoke(null);
                if (current instanceof Application) {
                    app = (Application) current;
                }
            } catch (Exception e) {
                throw new NullPointerException("Utils not initialised: " + e);
            }
        }
        return app;
    }
}
