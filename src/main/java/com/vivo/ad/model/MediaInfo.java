package com.vivo.ad.model;

import org.json.JSONObject;

/** The video of an ad: its cover picture's address. */
public class MediaInfo {
    private final JSONObject json;

    public MediaInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getCoverUrl() {
        return json.optString("coverUrl");
    }
}
