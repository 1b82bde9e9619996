/*
 * Defers an ad-open request: the constructor fixes the ad unit id, ad type, width, height and
 * position in final fields, and run passes them unchanged to AdSdk.getInstance().openAd.
 */
package com.game.sdk;

// Task for opening ads
public class AdOpenTask implements Runnable {
    public final String adUnitId;
    public final int adType;
    public final int width;
    public final int height;
    public final int position;

    public AdOpenTask(String adUnitId, int adType, int width, int height, int position) {
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.width = width;
        this.height = height;
        this.position = position;
    }
    
    @Override
    public void run() {
        AdSdk.getInstance().openAd(adUnitId, adType, width, height, position);
    }
}
