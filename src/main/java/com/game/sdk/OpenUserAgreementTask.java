/*
 * Stateless Runnable that calls AdSdk.openUserAgreement on whatever thread runs it.
 */
package com.game.sdk;

public class OpenUserAgreementTask implements Runnable {
    @Override
    public void run() {
        AdSdk.getInstance().openUserAgreement();
    }
}
