/*
 * Runnable with no state that calls openPrivacyPolicy on the AdSdk singleton when run.
 */
package com.game.sdk;

public class OpenPrivacyPolicyTask implements Runnable {

    @Override
    public void run() {
        AdSdk.getInstance().openPrivacyPolicy();
    }
}
