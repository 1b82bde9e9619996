/*
 * Keeps typed values and JSON-encoded string maps in private SharedPreferences files, each
 * addressed as a file name plus a key. The context comes from init, or else from SdkAgent's
 * Application, so either must be set before the first read or write. Typed getters fall back to
 * the caller's default when the stored value has another type. putJsonMap and getNestedMap share
 * one fixed file and store a map of objects as a single JSON string.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import app.startup2.SdkAgent;

/**
 * Named SharedPreferences files: every call names the file, then the key. Also keeps string maps
 * as JSON text (a flat map, or a map of maps under one key).
 */
public class SharedPrefs {
    /**
     * Every file name gets this prefix, so file "user" is stored as "sp_user" and a null file as
     * "sp_".
     */
    private static final String FILE_PREFIX = "sp_";
    /**
     * Goes through prefs() like any other file, so on disk it is "sp_json_maps".
     */
    private static final String JSON_FILE = "json_maps";
    private static Context context;

    protected SharedPrefs() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            // Holding the application context keeps this static field from pinning an activity
            // passed in by a caller.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    private static SharedPreferences prefs(String file) {
        Context ctx = context != null ? context : SdkAgent.getInstance().getApplication();
        if (ctx == null) {
            // With neither init nor SdkAgent.init done, every call in this class fails here
            // instead of returning defaults.
            throw new IllegalStateException("SharedPrefs used before the app started");
        }
        return ctx.getSharedPreferences(FILE_PREFIX + (file == null ? "" : file), Context.MODE_PRIVATE);
    }

    public static boolean contains(String file, String key) {
        return prefs(file).contains(key);
    }

    public static int getInt(String file, String key, int def) {
        // A key written with another type, for example a string read with getInt, gives def
        // instead of throwing.
        try { return prefs(file).getInt(key, def); } catch (ClassCastException e) { return def; }
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static long getLong(String file, String key, long def) {
        try { return prefs(file).getLong(key, def); } catch (ClassCastException e) { return def; }
    }

    public static void putLong(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        try { return prefs(file).getBoolean(key, def); } catch (ClassCastException e) { return def; }
    }

    public static void putBoolean(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    /** putBoolean, written at once (commit). */
    public static void putBoolean2(String file, String key, boolean value) {
        // Unlike apply, commit writes to disk on the calling thread before returning.
        prefs(file).edit().putBoolean(key, value).commit();
    }

    public static String getString(String file, String key, String def) {
        try { return prefs(file).getString(key, def); } catch (ClassCastException e) { return def; }
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    /** putString, written at once (commit). */
    public static void putString2(String file, String key, String value) {
        prefs(file).edit().putString(key, value).commit();
    }

    public static void putParam(String file, String key, String value) {
        putString(file, key, value);
    }

    /** A flat JSON object as a string map (empty for empty or bad text). */
    public static HashMap<String, String> parseJsonMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        // Null or empty text gives an empty map, never null.
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // optString turns non-string values into text, so {"a":1,"b":true} becomes a="1",
                // b="true".
                map.put(k, obj.optString(k));
            }
        } catch (Exception e) {
            // Bad JSON gives an empty map, not a partly filled one.
            map.clear();
        }
        return map;
    }

    /** Stores a map of JSON objects under one key. */
    public static void putJsonMap(String key, HashMap<String, JSONObject> map) {
        JSONObject all = new JSONObject();
        try {
            for (String k : map.keySet()) {
                all.put(k, map.get(k));
            }
        } catch (Exception e) {
            // Any failure while building the object leaves the stored value as it was.
            return;
        }
        prefs(JSON_FILE).edit().putString(key, all.toString()).apply();
    }

    /** The map stored by putJsonMap, or null when there is none. */
    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        // The getString default is null so a missing key and an empty stored string both end in
        // the null result below.
        String text = prefs(JSON_FILE).getString(key, null);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject all = new JSONObject(text);
            HashMap<String, HashMap<String, String>> result = new HashMap<>();
            Iterator<String> keys = all.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                JSONObject inner = all.optJSONObject(k);
                // A value that is not a JSON object gives an empty inner map rather than dropping
                // the key.
                result.put(k, parseJsonMap(inner == null ? null : inner.toString()));
            }
            return result;
        } catch (Exception e) {
            // Text that no longer parses is treated the same as no stored map.
            return null;
        }
    }
}
