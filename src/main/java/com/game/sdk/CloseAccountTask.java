/*
 * Runnable that forwards to closeAccount on the AdSdk singleton when run.
 */
package com.game.sdk;

public class CloseAccountTask implements Runnable {
    public CloseAccountTask() {
    }

    @Override
    public void run() {
        AdSdk.getInstance().closeAccount();
    }
}
