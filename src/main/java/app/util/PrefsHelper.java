/*
 * Opens one private SharedPreferences file through AppContext the first time it is needed and
 * caches it in a static field. The long helpers read from and write to that cached file. Writes
 * use apply(), which updates the in-memory values at once and saves them to disk asynchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.strings2.StringDecoderB;
import appcontext.AppContext;

/**
 * Helper for SharedPreferences — избавляет от boilerplate.
 *
 * <p>Зависимости: {@link AppContext#getContext()}
 */
public class PrefsHelper {

    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        if (prefs == null) {

            prefs = AppContext.getInstance()
                    .getContext()
                    .getSharedPreferences(StringDecoderB.decode(new byte[]{}, 21), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public static void putLong3(String key, long k) {
        getEditor().putLong(key, k).apply();
    }

    public static long getLong2(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }
}
