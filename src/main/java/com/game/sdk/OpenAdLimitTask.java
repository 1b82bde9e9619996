/*
 * Captures an ad id and five integer limits at construction. When run, it passes them unchanged
 * and in the same order to openYsAdLimitSize on the AdSdk singleton. No value is checked here.
 */
package com.game.sdk;

public class OpenAdLimitTask implements Runnable {
    public final String adId;
    public final int limitLeft;
    public final int limitTop;
    public final int limitWidth;
    public final int limitHeight;
    public final int limitFlags;

    public OpenAdLimitTask(String adId, int limitLeft, int limitTop, int limitWidth, int limitHeight, int limitFlags) {
        this.adId = adId;
        this.limitLeft = limitLeft;
        this.limitTop = limitTop;
        this.limitWidth = limitWidth;
        this.limitHeight = limitHeight;
        this.limitFlags = limitFlags;
    }

    @Override
    public void run() {
        AdSdk.getInstance().openYsAdLimitSize(adId, limitLeft, limitTop, limitWidth, limitHeight, limitFlags);
    }
}
