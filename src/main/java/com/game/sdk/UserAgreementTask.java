package com.game.sdk;

// Task for opening user agreement
public class UserAgreementTask implements Runnable {
    @Override
    public void run() {
        AdSdk.getInstance().openUserAgreementByWeb();
    }
}
