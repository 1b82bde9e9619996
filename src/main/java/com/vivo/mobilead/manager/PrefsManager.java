/*
 * Opens the ad SDK's private preferences file through the context the SDK was started with, so the
 * SDK must be started before any call.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad SDK's preferences file.
 */
public class PrefsManager {
    private static final String NAME = "vivo_mobilead_prefs";

    public static SharedPreferences getPreferences() {
        Context context = AdManager2.getInstance().getContext();
        if (context == null) {
            // Before start there is no context, so this throws rather than handing back null.
            throw new IllegalStateException("ad SDK not started");
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
