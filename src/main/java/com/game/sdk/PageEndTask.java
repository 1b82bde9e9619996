package com.game.sdk;

// Task that reports the end of a page
public class PageEndTask implements Runnable {
    public final String pageName;

    public PageEndTask(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void run() {
        AdSdk.getInstance().onPageEnd(pageName);
    }
}
