/*
 * Runnable that reports the page name captured at construction to onPageStart on the AdSdk
 * singleton.
 */
package com.game.sdk;

public class PageStartTask implements Runnable {
    public final String pageName;

    public PageStartTask(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void run() {
        AdSdk.getInstance().onPageStart(pageName);
    }
}
