package com.game.sdk;

public class OpenAdTask implements Runnable {
    public final String adId;

    public OpenAdTask(String str) {
        adId = str;
    }

    @Override
    public void run() {
        AdSdk.getInstance().openAd(adId);
    }
}
