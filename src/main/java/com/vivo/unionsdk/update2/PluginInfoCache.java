package com.vivo.unionsdk.update2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** The installed plugin's description, kept in the app's preferences. */
public class PluginInfoCache {
    private static final String PREFS = "unionsdk_plugin";
    private static final String KEY_INFO = "pluginInfo";
    private static PluginInfoCache instance;
    private final SharedPreferences prefs;

    private PluginInfoCache(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PluginInfoCache getInstance(Context context) {
        if (instance == null) {
            instance = new PluginInfoCache(context);
        }
        return instance;
    }

    /** The installed plugin, or null if none (or it can't be read). */
    public PluginInfo getInfo() {
        String json = prefs.getString(KEY_INFO, null);
        return TextUtils.isEmpty(json) ? null : PluginInfo.fromJson(json);
    }

    public void save(PluginInfo info) {
        prefs.edit().putString(KEY_INFO, info == null ? null : PluginInfo.toJson(info)).apply();
    }

    /** The plugin with this key is installed already. */
    public boolean isDownloaded(String pluginKey) {
        PluginInfo info = getInfo();
        return info != null && pluginKey != null && pluginKey.equals(info.pluginKey) && info.enabled;
    }
}
