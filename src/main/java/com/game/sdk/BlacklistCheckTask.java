/*
 * Runnable that, when run, asks the AdSdk singleton to check the blacklist and show a dialog if it
 * applies.
 */
package com.game.sdk;

public class BlacklistCheckTask implements Runnable {
    public final BlacklistChecker blacklistChecker;

    public BlacklistCheckTask(BlacklistChecker blacklistChecker) {
        this.blacklistChecker = blacklistChecker;
    }

    @Override
    public void run() {
        AdSdk.getInstance().checkAndShowDialogIfBlacklist();
    }
}
