package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a server answer into ResponseData. */
public abstract class DataParser {
    public abstract ResponseData parseData(JSONObject json) throws JSONException;

    /** Whether the answer's result code is taken as is. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
