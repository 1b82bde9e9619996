package com.vivo.unionsdk;

/** Tells the game's own activities from the SDK's pages. */
public class ActivityFilter {
    private static final String SDK_PREFIX = "com.vivo.unionsdk.";
    private static final String PLUGIN_PREFIX = "com.vivo.sdkplugin.";

    /** A game activity (not one of the SDK's own). */
    public static boolean matches(String className) {
        return className != null && !className.startsWith(SDK_PREFIX) && !className.startsWith(PLUGIN_PREFIX);
    }

    /** The activity that hosts the SDK's login page. */
    public static boolean isLoginActivity(String className) {
        return com.vivo.unionsdk.ui.UnionPageActivity.class.getCanonicalName().equals(className);
    }
}
