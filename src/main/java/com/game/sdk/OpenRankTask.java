/*
 * Stateless Runnable that calls AdSdk.openRank on whatever thread runs it.
 */
package com.game.sdk;

public class OpenRankTask implements Runnable {
    @Override
    public void run() {
        AdSdk.getInstance().openRank();
    }
}
