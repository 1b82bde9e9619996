/*
 * Wraps an org.json JSONObject so that building and filling it never throws: null, blank or
 * unparsable input yields an empty object, and the put methods skip empty keys and missing values.
 * Both put methods return this, so calls can be chained. The wrapped object is public and getJson
 * returns it directly, so changes made elsewhere show up in toString.
 */
package app.util;

import android.text.TextUtils;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Обёртка для JSONObject — с защитой от null-значений.
 */
public class JsonWrapper {

    public static final String TAG = StringDecoder.decode(new byte[]{}, 178);

    public JSONObject json;

    // --- Конструкторы ---

    public JsonWrapper() {
        this.json = new JSONObject();
    }

    public JsonWrapper(String jsonString) {
        try {
            // Null, whitespace-only input, or input whose lowercase form equals the decoded marker
            // gives an empty object; anything else is parsed.
            this.json = (jsonString == null || jsonString.trim().isEmpty()
                    || jsonString.toLowerCase().equals(StringDecoderB.decode(new byte[]{}, 198)))
                    ? new JSONObject()
                    : new JSONObject(jsonString);
        } catch (JSONException e) {
            Logger.logWithError(TAG, e.getMessage(), e);
            // After any constructor, json is non-null.
            this.json = new JSONObject();
        }
    }

    public JsonWrapper(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public static JsonWrapper fromString(String jsonString) {
        return new JsonWrapper(jsonString);
    }

    // --- Set методы (безопасные) ---

    public JsonWrapper putString(String key, String value) {
        try {
            // Empty strings are dropped, so this method can never store "" under a key.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            Logger.logWithError(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonWrapper put(String key, Object value) {
        try {
            if (!TextUtils.isEmpty(key) && value != null) {
                // JSONObject.put rejects NaN and infinite numbers with a JSONException, which is
                // logged while the object stays unchanged.
                json.put(key, value);
            }
        } catch (JSONException e) {
            Logger.logWithError(TAG, e.getMessage(), e);
        }
        return this;
    }

    // --- Получение ---

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
