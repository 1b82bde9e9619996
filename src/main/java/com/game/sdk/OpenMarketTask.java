/*
 * Captures a package string and a url string and, when run, hands both in that order to
 * openMarketPlus on the AdSdk singleton.
 */
package com.game.sdk;

public class OpenMarketTask implements Runnable {
    public final String marketPackage;
    public final String marketUrl;

    public OpenMarketTask(String marketPackage, String marketUrl) {
        this.marketPackage = marketPackage;
        this.marketUrl = marketUrl;
    }

    @Override
    public void run() {
        AdSdk.getInstance().openMarketPlus(marketPackage, marketUrl);
    }
}
