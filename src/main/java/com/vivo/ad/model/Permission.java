package com.vivo.ad.model;

import org.json.JSONObject;

/** One permission the advertised app asks for: its name and what it is for. */
public class Permission {
    private final String title;
    private final String describe;

    public Permission(String title, String describe) {
        this.title = title;
        this.describe = describe;
    }

    public Permission(JSONObject json) {
        this(json.optString("title"), json.optString("describe"));
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
