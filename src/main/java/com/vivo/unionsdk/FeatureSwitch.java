/*
 * Keeps the SDK's switches and cached values in one private preferences file behind a process-wide
 * singleton. It stores channel info, a result code, a unique id, and the time of the last config
 * update, plus boolean switches under any key a caller names. Writes use apply(), so reads in this
 * process see them at once, while the disk write happens later.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Switches and cached values of the SDK, kept in the app's preferences. */
public class FeatureSwitch {
    private static final String PREFS = "unionsdk_switch";
    private static final String KEY_CHANNEL = "channelInfo";
    private static final String KEY_RESULT_CODE = "channelResultCode";
    private static final String KEY_UNIQUE_ID = "uniqueId";
    private static final String KEY_LAST_UPDATE = "configLastUpdate";
    /**
     * Built from the application context when one exists, so the singleton does not hold on to an
     * activity.
     */
    private static FeatureSwitch instance;
    private final SharedPreferences prefs;

    private FeatureSwitch(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FeatureSwitch getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureSwitch(context);
        }
        return instance;
    }

    public String getCachedChannelInfo() {
        return prefs.getString(KEY_CHANNEL, null);
    }

    public void saveChannelInfo(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    public int getCachedResultCode() {
        // -1 means no result code has been cached yet.
        return prefs.getInt(KEY_RESULT_CODE, -1);
    }

    public void setCachedResultCode(int code) {
        prefs.edit().putInt(KEY_RESULT_CODE, code).apply();
    }

    /**
     * Switch keys share the file with the fixed keys above. They must differ from them, because
     * reading a key back as a different type than it was written fails.
     */
    public void setValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Same store as setValue. */
    public void setSwitch(String key, boolean value) {
        setValue(key, value);
    }

    public boolean isEnabled(String key) {
        // A switch that was never set reads false.
        return prefs.getBoolean(key, false);
    }

    public String readUniqueId() {
        return prefs.getString(KEY_UNIQUE_ID, null);
    }

    public void saveUniqueId(String id) {
        prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
    }

    /** Time of the last remote config update (ms). */
    public long getCacheTime() {
        // 0 means no update has been recorded.
        return prefs.getLong(KEY_LAST_UPDATE, 0L);
    }

    public void setLastUpdate(long time) {
        prefs.edit().putLong(KEY_LAST_UPDATE, time).apply();
    }
}
