/*
 * Runnable that passes the captured key string to useCDKey on the AdSdk singleton when run.
 */
package com.game.sdk;

public class UseCdKeyTask implements Runnable {
    public final String cdKey;

    public UseCdKeyTask(String cdKey) {
        this.cdKey = cdKey;
    }

    @Override
    public void run() {
        AdSdk.getInstance().useCDKey(cdKey);
    }
}
