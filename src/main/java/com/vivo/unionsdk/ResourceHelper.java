/*
 * Looks up a string resource of the running app by name. It finds the app through reflection on
 * the framework's current-application hook.
 */
package com.vivo.unionsdk;

import android.content.Context;

/** Reads the app's string resources by name; a missing one reads as its name. */
public class ResourceHelper {
    public static String getString(String name) {
        Context context = appContext();
        // Returns "" for a null name, and the name itself when it is empty or no application
        // context can be found.
        if (context == null || name == null || name.isEmpty()) {
            return name == null ? "" : name;
        }
        // getIdentifier returns 0 for an unknown name, and that name is returned unchanged.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    static Context appContext() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            return (Context) cls.getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
