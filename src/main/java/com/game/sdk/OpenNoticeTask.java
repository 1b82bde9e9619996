/*
 * Runnable that calls openActivityNotice on the AdSdk singleton when run.
 */
package com.game.sdk;

public class OpenNoticeTask implements Runnable {
    public OpenNoticeTask() {
    }

    @Override
    public void run() {
        AdSdk.getInstance().openActivityNotice();
    }
}
