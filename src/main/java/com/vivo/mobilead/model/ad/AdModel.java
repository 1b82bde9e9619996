package com.vivo.mobilead.model.ad;

/**
 * The ad a stored report task belongs to: its id and type.
 */
public class AdModel {
    private String adId;
    private int adType;

    public AdModel(String adId, int adType) {
        this.adId = adId;
        this.adType = adType;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }
}
