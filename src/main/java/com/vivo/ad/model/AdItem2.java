package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One ad of an ad-list answer, kept with its JSON object. The ad id and the offered app are set on it
 * (their field names in the server's answer are hidden in this build).
 */
public class AdItem2 {
    private final JSONObject json;
    private String adId;
    private AppInfo appInfo;

    public AdItem2(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    private final AdState adState = new AdState();

    /** The reasons of the ad's feedback (dislike) menu, from "feedbacks" (empty when there are none). */
    public java.util.ArrayList<AdItem> getFeedbackItems() {
        java.util.ArrayList<AdItem> items = AdItem.listFrom(json.optJSONArray("feedbacks"));
        return items == null ? new java.util.ArrayList<AdItem>() : items;
    }

    public AdState getAdState() {
        return adState;
    }

    /** The app facts shown with an app ad, from "fiveElement" (null when absent). */
    public FiveElementInfo getFiveElementInfo() {
        JSONObject info = json.optJSONObject("fiveElement");
        return info == null ? null : new FiveElementInfo(info);
    }

    /** The ad's details, from "detail" (null when absent). */
    public AdDetail getAdDetail() {
        JSONObject detail = json.optJSONObject("detail");
        return detail == null ? null : new AdDetail(detail);
    }

    /** The ad's icon address, from "iconUrl" ("" when absent). */
    public String getIconUrl() {
        return json.optString("iconUrl");
    }

    /** Where the ad's web page comes from, handed to its web client ("" when absent). */
    public String getWebSource() {
        return json.optString("webSource");
    }

    /** The ad's first material (null when it has none). */
    public AdMaterial getMaterial() {
        AdDetail detail = getAdDetail();
        java.util.List<AdMaterial> materials = detail == null ? null : detail.getMaterials();
        return materials == null || materials.isEmpty() ? null : materials.get(0);
    }
}
