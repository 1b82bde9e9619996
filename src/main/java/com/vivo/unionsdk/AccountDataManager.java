package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/** The signed-in account's local data: ids, client info, assist view position, last pay time. */
public class AccountDataManager {
    private static final String PREFS = "unionsdk_account";
    private static final String KEY_DISPLAY_ID = "displayId";
    private static final String KEY_UID = "uid";
    private static final String KEY_ASSIST_X = "assistX";
    private static final String KEY_ASSIST_Y = "assistY";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static AccountDataManager instance;

    private final Context context;
    private final SharedPreferences prefs;

    private AccountDataManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AccountDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDataManager(context);
        }
        return instance;
    }

    public void saveDisplayId(String displayId) {
        prefs.edit().putString(KEY_DISPLAY_ID, displayId).apply();
    }

    public void saveUid(String uid) {
        prefs.edit().putString(KEY_UID, uid).apply();
    }

    public String getUid() {
        return prefs.getString(KEY_UID, null);
    }

    /** The host app as the service app sees it: package and version. */
    public String getClientInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("pkgName", context.getPackageName());
            json.put("version", com.vivo.unionsdk.utils.Helpers.formatPackageVersion(context));
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /** The last account of this device, for the client login command. */
    public String getLoginParams() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_UID, prefs.getString(KEY_UID, ""));
            json.put(KEY_DISPLAY_ID, prefs.getString(KEY_DISPLAY_ID, ""));
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /** The assist view's last position (x, y); the left edge at a third of the height by default. */
    public int[] getAssistPosition() {
        int defaultY = context.getResources().getDisplayMetrics().heightPixels / 3;
        return new int[]{prefs.getInt(KEY_ASSIST_X, 0), prefs.getInt(KEY_ASSIST_Y, defaultY)};
    }

    public void saveAssistPosition(int x, int y) {
        prefs.edit().putInt(KEY_ASSIST_X, x).putInt(KEY_ASSIST_Y, y).apply();
    }

    public void saveTimestamp(long time) {
        prefs.edit().putLong(KEY_TIMESTAMP, time).apply();
    }

    public long getTimestamp() {
        return prefs.getLong(KEY_TIMESTAMP, 0L);
    }
}
