package app.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import com.umeng.commonsdk.UMConfigure;

import app.analytics.EventTracker;
import app.support.Prefs;
import launch.LaunchState;

/** Ids and tokens that other SDKs gave the app: the analytics SDK's device id and the saved login token. */
public class ConfigStore {
    public static final String KEY_TOKEN = "stored_token";
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public String getUmengZid(Context context) {
        String zid = context == null ? null : UMConfigure.getUMIDString(context);
        return zid == null ? "" : zid;
    }

    public String getStoredToken() {
        return Prefs.getString(KEY_TOKEN, "");
    }

    // Settings and state of the in-house event tracker (app.analytics.EventTracker / app.events.EventReporter).
    public static final String KEY_REPORT_INTERVAL = "events_report_interval";
    public static final String KEY_BATCH_SIZE = "events_batch_size";
    public static final String KEY_UPLOAD_URL = "events_upload_url";
    public static final String KEY_FALLBACK_URL = "events_fallback_url";
    public static final String KEY_ENABLED = "events_enabled";
    public static final String KEY_MAX_RETRY = "events_max_retry";
    public static final String KEY_LAUNCH_TIME = "events_launch_time";
    public static final String KEY_COUNTER = "events_counter_";
    public static final String KEY_USER_ID = "events_session_user_id";

    /** Extra values sent with the attribution report (app.analytics.ConfigManager.sendReport). */
    public final HashMap<String, Object> configMap = new HashMap<>();
    /** Session values added to every event. */
    public final HashMap<String, Object> sessionMap = new HashMap<>();
    private final ArrayList<Map.Entry<String, Map<String, Object>>> pendingEvents = new ArrayList<>();

    /** Seconds between two periodic uploads. */
    public int getReportInterval() {
        return Math.max(1, Prefs.getInt(KEY_REPORT_INTERVAL, 60));
    }

    /** Rows taken from a store per upload. */
    public int getSessionTimeout() {
        return Prefs.getInt(KEY_BATCH_SIZE, 100);
    }

    /** How often an upload is tried; 0 switches event tracking off. */
    public int getMaxRetry() {
        return Prefs.getInt(KEY_MAX_RETRY, 3);
    }

    /** The collector's address (from the remote config; "" until one is known). */
    public String getDeviceKey() {
        return Prefs.getString(KEY_UPLOAD_URL, "");
    }

    /** The fallback collector's address. */
    public String getChannelId() {
        return Prefs.getString(KEY_FALLBACK_URL, "");
    }

    public boolean isEnabled() {
        return Prefs.getBoolean(KEY_ENABLED, false);
    }

    public boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public byte[] gzip(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream zip = new GZIPOutputStream(out);
            zip.write(text.getBytes("UTF-8"));
            zip.close();
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** Adds delta to a stored counter and returns the new value. */
    public synchronized int incrementCounter(String key, int delta) {
        int value = Prefs.getInt(KEY_COUNTER + key, 0) + delta;
        Prefs.putInt(KEY_COUNTER + key, value);
        return value;
    }

    public void updateSessionCount(String key, int delta) {
        incrementCounter(key, delta + 1);
    }

    public void recordLaunchTime() {
        long now = System.currentTimeMillis();
        LaunchState.getInstance().launchTime = now;
        Prefs.putLong(KEY_LAUNCH_TIME, now);
    }

    /** Reads the stored user id back into the session values. */
    public void loadConfig() {
        String userId = Prefs.getString(KEY_USER_ID, "");
        if (userId.length() > 0) {
            synchronized (sessionMap) {
                sessionMap.put(KEY_USER_ID, userId);
            }
        }
    }

    public void loadSession() {
        loadConfig();
    }

    public void loadEventMap() {
        loadConfig();
    }

    /** Sets the current user id (kept, and sent with every event). */
    public void mergeConfig(String userId) {
        Prefs.putString(KEY_USER_ID, userId == null ? "" : userId);
        synchronized (sessionMap) {
            sessionMap.put(KEY_USER_ID, userId == null ? "" : userId);
        }
    }

    public void updateSession(Map<String, Object> profile) {
        if (profile != null) {
            synchronized (sessionMap) {
                sessionMap.putAll(profile);
            }
        }
    }

    public void trackEvent(String tag, HashMap<String, String> params) {
        HashMap<String, Object> values = new HashMap<>();
        if (params != null) {
            values.putAll(params);
        }
        EventTracker.getInstance().trackEvent(tag, values);
    }

    /** Keeps an event that came before the tracker was ready. */
    public void cachePendingEvent(String tag, Map<String, Object> params) {
        synchronized (pendingEvents) {
            pendingEvents.add(new java.util.AbstractMap.SimpleEntry<String, Map<String, Object>>(tag, params));
        }
    }

    public int getPendingCount() {
        synchronized (pendingEvents) {
            return pendingEvents.size();
        }
    }

    /** Hands the kept events to the tracker once it is ready. */
    public void flushEvents() {
        if (!EventTracker.getInstance().initialized) {
            return;
        }
        ArrayList<Map.Entry<String, Map<String, Object>>> events;
        synchronized (pendingEvents) {
            events = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        }
        for (Map.Entry<String, Map<String, Object>> e : events) {
            EventTracker.getInstance().trackEvent(e.getKey(), e.getValue());
        }
    }
}
