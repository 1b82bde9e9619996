package com.game.sdk;

public class OpenDialogWebTask implements Runnable {
    public final String url; public final String title;

    public OpenDialogWebTask(String str, String str2) {
        url = str;
        title = str2;
    }

    @Override
    public void run() {
        AdSdk.getInstance().openDialogWeb(url, title);
    }
}
