// Stand-in for Tencent MMKV (com.tencent:mmkv, served only as an AAR): the members the app calls,
// storing for real in one Android SharedPreferences file per MMKV id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;
    private static final String DEFAULT_ID = "mmkv.default";

    private static Context appContext;
    private static String rootDir;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        rootDir = appContext.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID, SINGLE_PROCESS_MODE);
    }

    /**
     * The mode is ignored here, unlike MMKV, which shares data across processes in
     * MULTI_PROCESS_MODE; each call wraps the SharedPreferences file mmkv_<id>, which Android
     * caches per name, so two wrappers of one id see the same data.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public int importFromSharedPreferences(SharedPreferences source) {
        Map<String, ?> all = source.getAll();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
            else if (v instanceof String) editor.putString(e.getKey(), (String) v);
            else if (v instanceof Set) {
                @SuppressWarnings("unchecked") Set<String> s = (Set<String>) v;
                editor.putStringSet(e.getKey(), s);
            }
        }
        editor.commit();
        return all.size();
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    /**
     * A key stored under another type gives def in this stub, whereas MMKV keeps no type and reads
     * the stored bytes as the type asked for.
     */
    public boolean getBoolean(String key, boolean def) {
        try { return prefs.getBoolean(key, def); } catch (ClassCastException e) { return def; }
    }

    public int getInt(String key, int def) {
        try { return prefs.getInt(key, def); } catch (ClassCastException e) { return def; }
    }

    public long getLong(String key, long def) {
        try { return prefs.getLong(key, def); } catch (ClassCastException e) { return def; }
    }

    public float getFloat(String key, float def) {
        try { return prefs.getFloat(key, def); } catch (ClassCastException e) { return def; }
    }

    public String getString(String key, String def) {
        try { return prefs.getString(key, def); } catch (ClassCastException e) { return def; }
    }

    public boolean putBoolean(String key, boolean v) {
        return prefs.edit().putBoolean(key, v).commit();
    }

    public boolean putInt(String key, int v) {
        return prefs.edit().putInt(key, v).commit();
    }

    public boolean putLong(String key, long v) {
        return prefs.edit().putLong(key, v).commit();
    }

    public boolean putFloat(String key, float v) {
        return prefs.edit().putFloat(key, v).commit();
    }

    public boolean putString(String key, String v) {
        return prefs.edit().putString(key, v).commit();
    }
}
