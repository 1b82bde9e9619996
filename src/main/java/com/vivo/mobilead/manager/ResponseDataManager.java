package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.ResponseData;

import org.json.JSONObject;

/**
 * Turns the data object of a server answer into {@link ResponseData} and keeps the last one.
 */
public class ResponseDataManager {
    private static final ResponseDataManager INSTANCE = new ResponseDataManager();
    private volatile ResponseData last;

    public static ResponseDataManager getInstance() {
        return INSTANCE;
    }

    public ResponseData parse(JSONObject data) {
        ResponseData responseData = new ResponseData(data);
        last = responseData;
        return responseData;
    }

    public ResponseData getLast() {
        return last;
    }
}
