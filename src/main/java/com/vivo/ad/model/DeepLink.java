package com.vivo.ad.model;

import org.json.JSONObject;

/** An ad's deep link into an app: its address and status (1: the ad opens the app through it). */
public class DeepLink {
    private final JSONObject json;

    public DeepLink(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getUrl() {
        return json.optString("url");
    }

    public int getStatus() {
        return json.optInt("status");
    }
}
