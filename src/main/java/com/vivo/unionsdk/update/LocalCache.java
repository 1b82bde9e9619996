/*
 * Stores string values in a private preference file and reads them back with a default.
 */
package com.vivo.unionsdk.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The remote config's values, kept in the app's preferences. */
public class LocalCache {
    private static final String PREFS = "unionsdk_config";
    private final SharedPreferences prefs;

    public LocalCache(Context context) {
        // Uses the application context when there is one.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String get(String key, String def) {
        return prefs.getString(key, def);
    }

    /** Same as get. */
    public String getString(String key, String def) {
        return get(key, def);
    }

    /**
     * A null map does nothing and null keys are skipped; putString with a null value removes that
     * key.
     */
    public void put(Map<String, String> values) {
        if (values == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getKey() != null) {
                editor.putString(entry.getKey(), entry.getValue());
            }
        }
        // apply writes in the background, and get sees the new values at once.
        editor.apply();
    }
}
