package com.game.sdk;

// Task for opening more games
public class MoreGameTask implements Runnable {
    @Override
    public void run() {
        AdSdk.getInstance().openMoreGame();
    }
}
