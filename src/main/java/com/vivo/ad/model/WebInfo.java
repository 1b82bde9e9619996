package com.vivo.ad.model;

import org.json.JSONObject;

/** The web page of an ad: its address and the data the page asks for. */
public class WebInfo {
    private final JSONObject json;

    public WebInfo(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getUrl() {
        return json.optString("url");
    }

    /** The page's data as JSON text ("" when absent). */
    public String getData() {
        Object data = json.opt("data");
        return data == null ? "" : data.toString();
    }
}
