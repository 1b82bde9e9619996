// Stand-in for the vivo "ic" JSON helpers (com.vivo.ic.jsonparser.JsonParserUtil): null-safe reads of a key.
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUtil {
    public static String getString(String key, JSONObject json) {
        return json == null || key == null || json.isNull(key) ? null : json.optString(key, null);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int defaultValue) {
        return json == null || key == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject json) {
        return json == null || key == null ? 0L : json.optLong(key, 0L);
    }

    public static boolean getBoolean(String key, JSONObject json) {
        return json != null && key != null && json.optBoolean(key, false);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONArray(key);
    }
}
