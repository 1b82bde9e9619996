/*
 * Runnable that opens a UsageSession through its AdLoader on whichever target it was given.
 */
package com.ads.manager;

public class OpenAdTask implements Runnable {
    public final AdManager2 host;
    public final AdHost container;
    public final AdLoader loader;
    public final UsageSession ad;

    public OpenAdTask(AdManager2 host, AdHost container, AdLoader loader, UsageSession adSource) {
        this.host = host;
        this.container = container;
        this.loader = loader;
        this.ad = adSource;
    }

    @Override
    public void run() {
        // With a host container the container goes to openAD. With none, AdManager2.createCallback
        // builds a callback for this session and the other openAD overload is used.
        if (this.container != null) {
            // 如果有容器，直接在容器中打开广告
            this.loader.openAD(this.ad, this.container);
        } else {
            // 否则创建回调并打开广告
            this.loader.openAD(this.ad, this.host.createCallback(this.ad));
        }
    }
}
