/*
 * Runnable that hands its stored AdConfig to AdLoader.loadAdSource when run, so the load can be
 * posted for later execution.
 */
package com.ads.manager;

public class AdSourceLoadTask implements Runnable {
    public final AdLoader loader;
    public final AdConfig config;

    public AdSourceLoadTask(AdManager2 host, AdLoader loader, AdConfig config) {
        this.loader = loader;
        this.config = config;
    }

    @Override
    public void run() {
        this.loader.loadAdSource(this.config);
    }
}
