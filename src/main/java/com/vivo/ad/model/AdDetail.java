/*
 * Wraps one ad's JSON object and reads each fact on demand through org.json's opt getters, so a
 * missing or mistyped key yields 0, false or an empty string instead of an exception. Nothing is
 * cached. Each call reads the object again, and getMaterials builds a fresh list of AdMaterial
 * wrappers every time.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of one ad, read from its JSON object: ad type, source, interaction type, click threshold, the
 * offered app's facts, play duration and materials.
 */
public class AdDetail {
    private final JSONObject json;

    public AdDetail(JSONObject json) {
        // A null object is replaced by an empty one, so every getter below still works and returns
        // its default.
        this.json = json == null ? new JSONObject() : json;
    }

    public int getAdType() {
        return json.optInt("adType");
    }

    public int getSourceType() {
        return json.optInt("sourceType");
    }

    public int getInteractType() {
        return json.optInt("interactType");
    }

    public boolean isThresholdIgnored() {
        return json.optBoolean("thresholdIgnored");
    }

    public int getThresholdValue() {
        return json.optInt("threshold");
    }

    public String getSourceName() {
        return json.optString("sourceName");
    }

    /** The offered app's size in KB. */
    public long getSize() {
        return json.optLong("size");
    }

    public String getDeveloper() {
        return json.optString("developer");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getCountText() {
        return json.optString("countText");
    }

    public float getScore() {
        // optDouble falls back to 0 when the key is absent or not a number, and the cast then
        // narrows the double to a float.
        return (float) json.optDouble("score", 0);
    }

    public boolean isCookieAccess() {
        return json.optBoolean("cookieAccess");
    }

    /** The play time in seconds. */
    public int getDuration() {
        return json.optInt("duration");
    }

    public int getMaxDuration() {
        return json.optInt("maxDuration");
    }

    public List<AdMaterial> getMaterials() {
        List<AdMaterial> list = new ArrayList<>();
        // A missing or non-array "materials" key leaves the list empty rather than null, so
        // callers can test isEmpty() without a null check.
        JSONArray array = json.optJSONArray("materials");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject yields null for a non-object element, and AdMaterial turns that
                // into an empty object. Such an entry still adds a material with default values,
                // so the list size always equals the array length.
                list.add(new AdMaterial(array.optJSONObject(i)));
            }
        }
        return list;
    }
}
