package com.vivo.ad.model;

import android.content.Context;

import org.json.JSONObject;

/** An interactive or close widget of an ad: its picture and size in dp. */
public class WidgetData {
    private final JSONObject json;

    public WidgetData(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /** A widget with a picture and a size can be shown. */
    public boolean isValid() {
        return json.optString("imageUrl").length() > 0 && json.optInt("width") > 0 && json.optInt("height") > 0;
    }

    public String getImageUrl() {
        return json.optString("imageUrl");
    }

    /** The width in pixels (the default, in dp, when none is given). */
    public int getWidth(Context context, float defaultDp) {
        return toPx(context, json.optInt("width") > 0 ? json.optInt("width") : defaultDp);
    }

    /** The height in pixels (the default, in dp, when none is given). */
    public int getHeight(Context context, float defaultDp) {
        return toPx(context, json.optInt("height") > 0 ? json.optInt("height") : defaultDp);
    }

    private static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
