package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A command the game service app sends back to the SDK, found by its code (see CommandClient). */
public abstract class Callback {
    private final int code;
    private final Map<String, String> params = new HashMap<>();

    public Callback(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    /** Reads the parameters from the service app's JSON. */
    public void setParams(String json) {
        params.clear();
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, obj.isNull(key) ? null : obj.optString(key));
            }
        } catch (Exception e) {
            com.vivo.unionsdk.utils.LOG.e("Callback", "bad params of " + code + ": " + e);
        }
    }

    /** @param direct the call came straight from the service app's binder */
    public abstract void doExec(Context context, boolean direct);
}
