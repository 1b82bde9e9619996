/*
 * Parses the app facts once, in the constructor, into final fields, so later changes to the JSON
 * object do not reach this instance. The permission list is the exception: it is a mutable list
 * that getPermissions returns as is.
 */
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app facts an ad for an app must show: name (title), developer (desc), score, and behind three links
 * its privacy policy, its permissions and its introduction.
 */
public class FiveElementInfo {
    private final String title;
    private final String desc;
    private final float score;
    private final String privacyUrl;
    private final List<Permission> permissions = new ArrayList<>();
    private final String introduction;

    /**
     * Unlike the other model wrappers, this constructor does not replace a null object, so it
     * needs a non-null object.
     */
    public FiveElementInfo(JSONObject json) {
        title = json.optString("title");
        desc = json.optString("desc");
        score = (float) json.optDouble("score", 0);
        privacyUrl = json.optString("privacyUrl");
        introduction = json.optString("introduction");
        JSONArray array = json.optJSONArray("permissions");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Array elements that are not JSON objects are skipped, so the permission count
                // can be smaller than the array length.
                if (item != null) {
                    permissions.add(new Permission(item));
                }
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public float getScore() {
        return score;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    public String getIntroduction() {
        return introduction;
    }
}
