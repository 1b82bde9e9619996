package com.game.sdk;

public class CloseAdTask implements Runnable {
    public final String adId;

    public CloseAdTask(String str) {
        adId = str;
    }

    @Override
    public void run() {
        AdSdk.getInstance().closeAd(adId);
    }
}
