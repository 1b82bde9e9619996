/*
 * Runnable that defers AdSdk.openAd for the stored ad id until it is run.
 */
package com.game.sdk;

public class OpenAdTask implements Runnable {
    public final String adId;

    public OpenAdTask(String adName) {
        adId = adName;
    }

    @Override
    public void run() {
        AdSdk.getInstance().openAd(adId);
    }
}
