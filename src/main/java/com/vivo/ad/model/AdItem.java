package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** One reason in an ad's feedback (dislike) menu, with an optional sub-menu of reasons. */
public class AdItem {
    private final String id;
    private final String title;
    private final String description;
    private final ArrayList<AdItem> subItems;

    public AdItem(String id, String title, String description, ArrayList<AdItem> subItems) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.subItems = subItems;
    }

    public AdItem(JSONObject json) {
        this(json.optString("id"), json.optString("title"), json.optString("description"),
                listFrom(json.optJSONArray("subItems")));
    }

    /** The reasons in a JSON array (null for no array). */
    public static ArrayList<AdItem> listFrom(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<AdItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(new AdItem(item));
            }
        }
        return items;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<AdItem> getSubItems() {
        return subItems;
    }

    private AdData adData;
    private String adInfo;

    /** The network's answer for this ad (null when the ad came without one). */
    public AdData getAdData() {
        return adData;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    /** The ad's facts that the network's ad is bound to. */
    public String getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }
}
