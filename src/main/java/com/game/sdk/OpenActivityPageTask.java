/*
 * Runnable that calls openActivityPage on the AdSdk singleton when run.
 */
package com.game.sdk;

public class OpenActivityPageTask implements Runnable {
    public OpenActivityPageTask() {
    }

    @Override
    public void run() {
        AdSdk.getInstance().openActivityPage();
    }
}
