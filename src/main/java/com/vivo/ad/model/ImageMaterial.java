/*
 * Reads the picture material from its JSON object on each call. A null object becomes an empty
 * one, giving an empty title and no addresses.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The picture material of an ad: its title and picture addresses. */
public class ImageMaterial {
    private final JSONObject json;

    public ImageMaterial(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        JSONArray array = json.optJSONArray("urls");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Every element is kept, so the list has one entry per array element, in array
                // order.
                urls.add(array.optString(i));
            }
        }
        return urls;
    }
}
