/*
 * Null-tolerant getters over org.json objects, each returning 0, false or null when the object or
 * key is absent.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/** Null-safe reads from a JSON object; a missing key gives the type's empty value. */
public class JsonParser {
    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static String getString(JSONObject json, String key) {
        // Checking isNull first makes an explicit JSON null give null instead of the text "null".
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        // Values that are not booleans, such as "yes", give false.
        return json != null && json.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
