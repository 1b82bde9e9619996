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

    /** The ad's web page, from "web" (null when absent). */
    public WebInfo getWebInfo() {
        JSONObject web = json.optJSONObject("web");
        return web == null ? null : new WebInfo(web);
    }

    /** How the ad is shown, from "config" (its defaults when absent). */
    public AdConfig getAdConfig() {
        return new AdConfig(json.optJSONObject("config"));
    }

    /** The ad's video, from "media" (null when absent). */
    public MediaInfo getMediaInfo() {
        JSONObject media = json.optJSONObject("media");
        return media == null ? null : new MediaInfo(media);
    }

    /** The address of the end card's own background picture ("" when there is none). */
    public String getBackgroundImage() {
        return json.optString("backgroundImage");
    }

    /** The ad's style (2, 8 and 12 are the video styles whose cover is blurred behind the end card). */
    public int getAdStyle() {
        return json.optInt("adStyle");
    }

    /** Whether the ad's pictures come from the network (else from the material cache). */
    public boolean isNetImage() {
        return json.optBoolean("netImage");
    }

    /** The ad's picture material, from "image" (null when absent). */
    public ImageMaterial getImageMaterial() {
        JSONObject image = json.optJSONObject("image");
        return image == null ? null : new ImageMaterial(image);
    }

    /** The ad's interactive widget, from "interactWidget" (null when absent). */
    public WidgetData getInteractWidget() {
        JSONObject widget = json.optJSONObject("interactWidget");
        return widget == null ? null : new WidgetData(widget);
    }

    /** The ad's close widget, from "closeWidget" (null when absent). */
    public WidgetData getCloseWidget() {
        JSONObject widget = json.optJSONObject("closeWidget");
        return widget == null ? null : new WidgetData(widget);
    }

    /** An ad that offers an app for download. */
    public boolean isAppAd() {
        return appInfo != null && !json.optBoolean("storeAd") && !json.optBoolean("quickApp");
    }

    /** An ad that opens an app's page in the app store. */
    public boolean isStoreAd() {
        return json.optBoolean("storeAd");
    }

    /** An ad that opens a quick app. */
    public boolean isQuickAppAd() {
        return json.optBoolean("quickApp");
    }

    private boolean clicked;

    /** The ad's deep link, from "deepLink" (null when absent). */
    public DeepLink getDeepLink() {
        JSONObject link = json.optJSONObject("deepLink");
        return link == null ? null : new DeepLink(link);
    }

    /** The interactive page of an interactive ad, from "interact" (null when absent). */
    public WebInfo getInteractInfo() {
        JSONObject interact = json.optJSONObject("interact");
        return interact == null ? null : new WebInfo(interact);
    }

    /** The address of the ad's smart H5 page ("" when absent). */
    public String getSmartH5Url() {
        return json.optString("smartH5Url");
    }

    public void markClicked() {
        clicked = true;
    }

    public boolean isClicked() {
        return clicked;
    }
}
