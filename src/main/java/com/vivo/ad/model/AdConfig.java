package com.vivo.ad.model;

import org.json.JSONObject;

/** How an ad is shown: the scene, whether its pages may keep cookies, and the page script it runs. */
public class AdConfig {
    private final JSONObject json;

    public AdConfig(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public boolean isCookieAccess() {
        return json.optBoolean("cookieAccess");
    }

    public int getScene() {
        return json.optInt("scene", 1);
    }

    public String getScriptName() {
        return json.optString("scriptName");
    }

    public String getScriptVersion() {
        return json.optString("scriptVersion");
    }
}
