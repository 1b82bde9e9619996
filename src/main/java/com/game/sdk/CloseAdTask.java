/*
 * Runnable that asks the AdSdk singleton to close the ad with the stored id.
 */
package com.game.sdk;

public class CloseAdTask implements Runnable {
    public final String adId;

    public CloseAdTask(String id) {
        adId = id;
    }

    @Override
    public void run() {
        AdSdk.getInstance().closeAd(adId);
    }
}
