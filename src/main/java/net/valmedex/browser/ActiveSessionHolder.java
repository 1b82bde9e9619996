/*
 * Counts sessions across process starts. The first call in a process reads the stored count from
 * private shared preferences, adds one, saves it asynchronously with apply() and caches it in the
 * static field. Later calls in the same process return the cached value without touching storage.
 */
package net.valmedex.browser;

import appcontext.AppContext;

import android.content.Context;
import android.content.SharedPreferences;

public class ActiveSessionHolder {
    public static final String PREFS_NAME = "ad_sessions";
    public static final String KEY_SESSIONS = "session_count";
    /**
     * A value of zero or less means the stored count has not been loaded yet in this process.
     */
    public static int activeSessions;

    public static int getActiveSessions() {
        int count = activeSessions;
        if (count <= 0) {
            // first use in this process: one more session than the stored count
            SharedPreferences prefs = AppContext.getInstance().getContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            count = prefs.getInt(KEY_SESSIONS, 0) + 1;
            prefs.edit().putInt(KEY_SESSIONS, count).apply();
            activeSessions = count;
        }
        return count;
    }
}
