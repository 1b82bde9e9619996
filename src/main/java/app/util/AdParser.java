/*
 * Builds an AdEntry from a JSON object, returning null unless both required string fields are
 * present and non-empty, then fills optional fields and logs the entry.
 */
package app.util;

import android.text.TextUtils;

import app.strings2.StringDecoder;
import app.strings2.TextDecoder;
import entry.AdEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdParser {
    public static AdEntry parse(JSONObject dataJson) {
        AdEntry entry = new AdEntry();
        entry.key = dataJson.optString(TextDecoder.decrypt(new byte[]{}, 55));
        entry.value = dataJson.optString(TextDecoder.decrypt(new byte[]{}, 238));
        // optString gives an empty string for a missing key, so absent and empty values are both
        // rejected.
        if (TextUtils.isEmpty(entry.key) || TextUtils.isEmpty(entry.value)) {
            return null;
        }
        JSONArray arr = dataJson.optJSONArray(StringDecoder.decrypt(new byte[]{}, 219));
        // items stays unset when the array is missing or empty; each element is read with
        // optString.
        if (arr != null && arr.length() > 0) {
            entry.items = new String[arr.length()];
            for (int i = 0, size = arr.length(); i < size; i++) {
                entry.items[i] = arr.optString(i);
            }
        }
        entry.extra = dataJson.optString(TextDecoder.decrypt(new byte[]{}, 114));
        entry.type = dataJson.optString(TextDecoder.decrypt(new byte[]{}, 61));
        entry.typeName = dataJson.optString(StringDecoder.decrypt(new byte[]{}, 113));
        // Without a given type name, one of two fixed names is picked by whether ResponseParser
        // finds the object wrapped.
        if (TextUtils.isEmpty(entry.typeName)) {
            entry.typeName = ResponseParser.isWrapped(dataJson) ? TextDecoder.decrypt(new byte[]{}, 90) : TextDecoder.decrypt(new byte[]{}, 254);
        }
        Logger.logTag(TextDecoder.decrypt(new byte[]{}, 17), StringDecoder.decrypt(new byte[]{}, 39) + entry.toString());
        return entry;
    }
}
