package com.vivo.mobilead.model;

import org.json.JSONObject;

/**
 * The data part of a successful server answer.
 */
public class ResponseData {
    private final JSONObject data;

    public ResponseData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    public boolean isEmpty() {
        return data == null || data.length() == 0;
    }
}
