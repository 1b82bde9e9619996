package app.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ads.manager.core.SessionRegistry;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import strings.StringDecoder;

/**
 * The ad configuration: the game's ad JSON read as flat maps, and the stored ad config that
 * ConfigUploadTask fetched last (same preference file and key).
 */
public class AdConfigManager {
    private static final HashMap<String, String> config = new HashMap<>();

    /** A flat JSON object as a map of strings; an empty map for text that is not one. */
    public static HashMap<String, String> parseJsonMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // not JSON: no values
        }
        return map;
    }

    public static void initialize() {
        synchronized (config) {
            config.clear();
        }
    }

    /** Reads the stored ad config into memory. */
    public static void loadConfig() {
        Context context = SessionRegistry.getSharedInstance().getApplication();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(StringDecoder.decrypt2(new byte[]{}, 130), Context.MODE_PRIVATE);
        String stored = prefs.getString(StringDecoder.decrypt2(new byte[]{}, 52), null);
        synchronized (config) {
            config.putAll(parseJsonMap(stored));
        }
    }

    public static String getValue(String key) {
        synchronized (config) {
            String value = config.get(key);
            return value == null ? "" : value;
        }
    }
}
