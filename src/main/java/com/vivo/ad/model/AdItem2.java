package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * One ad of an ad-list answer, made from its JSON object.
 */
public class AdItem2 {
    private final JSONObject json;
    private String adId;
    private AppInfo appInfo;

    public AdItem2(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
        this.adId = this.json.optString("adId");
        JSONObject app = this.json.optJSONObject("appInfo");
        if (app != null) {
            this.appInfo = new AppInfo(app);
        }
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
}
