/*
 * Lazily creates one ConfigPrefs per process, using double-checked locking on a volatile field,
 * and opens a private SharedPreferences file through the ad manager's context. If that context is
 * null when the instance is first requested, prefs stays null for the life of the singleton,
 * because the constructor never runs again.
 */
package com.vivo.mobilead.config;

import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.manager.AdManager2;

public class ConfigPrefs {
    private SharedPreferences prefs;
    private volatile static ConfigPrefs instance;


    private ConfigPrefs() {
        if (AdManager2.getInstance().getContext() != null) {
            prefs = AdManager2.getInstance().getContext().getSharedPreferences(StringDecoderB.decode(new byte[]{}, 47), Context.MODE_PRIVATE);
        }
    }

    public static ConfigPrefs getInstance() {
        if (instance == null) {
            synchronized (ConfigPrefs.class) {
                if (instance == null) {
                    instance = new ConfigPrefs();
                }
            }
        }
        return instance;
    }

    public void flush() {

    }

}
