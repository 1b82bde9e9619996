/*
 * Keeps an ad event's fields in insertion order, filled from a JSON object or by chained put
 * calls, and prints them as one JSON object for the event log line.
 */
package event;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Key/value fields that go with one reported ad event. */
public class EventPayload {
    private final Map<String, String> fields = new LinkedHashMap<>();

    public EventPayload() {
    }

    /**
     * Each value is stored as text through optString, so a number 5 becomes "5"; a null json
     * leaves the payload empty.
     */
    public EventPayload(JSONObject json) {
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                fields.put(key, json.optString(key));
            }
        }
    }

    public EventPayload put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public String get(String key) {
        return fields.get(key);
    }

    public Map<String, String> getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return new JSONObject(fields).toString();
    }
}
