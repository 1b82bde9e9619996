/*
 * Runnable that calls AdSdk.openDialogWeb with the stored url and title when it is run.
 */
package com.game.sdk;

public class OpenDialogWebTask implements Runnable {
    public final String url; public final String title;

    public OpenDialogWebTask(String pageUrl, String pageTitle) {
        url = pageUrl;
        title = pageTitle;
    }

    @Override
    public void run() {
        AdSdk.getInstance().openDialogWeb(url, title);
    }
}
