/*
 * Runnable that passes the captured level id to startLevel on the AdSdk singleton when run.
 */
package com.game.sdk;

public class StartLevelTask implements Runnable {
    public final String levelId;

    public StartLevelTask(String levelId) {
        this.levelId = levelId;
    }

    @Override
    public void run() {
        AdSdk.getInstance().startLevel(levelId);
    }
}
