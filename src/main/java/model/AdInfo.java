/*
 * Mutable description of one ad slot: position, size, URLs, tags, caller and callback, set through
 * public fields or setters. Only setAdCallback derives a value, copying the callback's type into
 * adType, while setAdapterType and hasCaller add null handling.
 */
package model;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

/**
 * 广告位描述对象。
 */
public class AdInfo {
    public int position;
    public JSONArray jsonPayload;
    public AdEventTracker adCallback;
    public String impressionUrl;
    public String clickUrl;
    public List<String> tagList;
    public boolean isClosable;
    public int index;
    public int slotWidth;
    public int slotHeight;
    public String caller;
    public int adHeight;
    public int adType;
    /**
     * Starts as DEFAULT, and setAdapterType never sets it to null.
     */
    public AdapterType adapterType = AdapterType.DEFAULT;

    // 为 null 时保留原值
    public void setAdapterType(AdapterType type) {
        if (type != null) {
            this.adapterType = type;
        }
    }

    /**
     * 是否存在调用方标识。
     */
    public boolean hasCaller() {
        // False for both a null and an empty caller string.
        return !TextUtils.isEmpty(this.caller);
    }

    // Setters
    public void setSlotWidth(int width) {
        this.slotWidth = width;
    }

    public void setClosable(boolean closable) {
        this.isClosable = closable;
    }

    public void setTagList(List<String> tags) {
        // Stores the caller's list itself, so later changes to that list show here.
        this.tagList = tags;
    }

    public void setAdHeight(int height) {
        this.adHeight = height;
    }

    public void setIndex(int idx) {
        this.index = idx;
    }

    public void setJsonPayload(JSONArray array) {
        this.jsonPayload = array;
    }

    public void setImpressionUrl(String url) {
        this.impressionUrl = url;
    }

    public void setClickUrl(String url) {
        this.clickUrl = url;
    }

    public void setSlotHeight(int height) {
        this.slotHeight = height;
    }

    public void setCaller(String name) {
        this.caller = name;
    }

    public void setAdCallback(AdEventTracker callback) {
        // getType is read first, so a null callback throws before either field changes.
        this.adType = callback.getType();
        this.adCallback = callback;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

}
