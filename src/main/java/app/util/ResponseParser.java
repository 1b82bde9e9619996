package app.util;

import org.json.JSONObject;

/** Tells a server reply whose payload sits in a "data" object from a bare payload. */
public class ResponseParser {
    public static final String DATA = "data";

    public static boolean isWrapped(JSONObject json) {
        return json != null && json.optJSONObject(DATA) != null;
    }
}
