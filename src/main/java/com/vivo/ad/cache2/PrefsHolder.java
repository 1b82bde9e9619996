/*
 * Lazily creates one private-mode SharedPreferences per process using double-checked locking. The
 * volatile field makes the published instance visible to other threads, and the Context is used
 * only on the first call.
 */
package com.vivo.ad.cache2;

import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * 持有一个SharedPreferences
 */
class PrefsHolder {

    private volatile static SharedPreferences prefs;

    @NonNull
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (PrefsHolder.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(StringDecoderB.decode(new byte[]{}, 22), Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public PrefsHolder() {
    }
}
