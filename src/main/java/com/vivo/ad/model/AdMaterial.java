package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One material of an ad (a video or a set of images), read from its JSON object. */
public class AdMaterial {
    private final JSONObject json;

    public AdMaterial(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** The play time in seconds. */
    public int getDuration() {
        return json.optInt("duration");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        JSONArray array = json.optJSONArray("imageUrls");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.optString(i));
            }
        }
        return urls;
    }
}
