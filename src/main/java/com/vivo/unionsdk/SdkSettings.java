/*
 * Keeps the SDK's settings in one private preferences file behind a lazily created, process-wide
 * instance. The first getInstance call fixes the context, and the contexts of later calls have no
 * effect. Reads go straight to the preferences, and writes are applied asynchronously.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** SDK settings kept in the app's preferences. */
public class SdkSettings {
    private static final String PREFS = "unionsdk_settings";
    private static final String KEY_CONFIG = "configValue";
    private static SdkSettings instance;
    private final SharedPreferences prefs;

    private SdkSettings(Context context) {
        // Holds the application context when there is one, so the singleton does not pin an
        // activity, and falls back to the given context when that returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling for the first time cannot build two instances.
     */
    public static synchronized SdkSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SdkSettings(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getConfigValue() {
        // Gives the empty string when no config value was ever stored.
        return prefs.getString(KEY_CONFIG, "");
    }

    public void setConfigValue(String value) {
        prefs.edit().putString(KEY_CONFIG, value).apply();
    }
}
