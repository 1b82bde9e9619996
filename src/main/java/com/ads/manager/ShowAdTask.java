/*
 * Runnable that passes its UsageSession to AdManager2.closeAdParam when run, and does nothing
 * else.
 */
package com.ads.manager;

public class ShowAdTask implements Runnable {
    public final AdManager2 host;
    public final UsageSession ad;

    public ShowAdTask(AdManager2 host, UsageSession adSource) {
        this.host = host;
        this.ad = adSource;
    }

    @Override
    public void run() {
        this.host.closeAdParam(this.ad);
    }
}
