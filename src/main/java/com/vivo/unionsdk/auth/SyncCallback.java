package com.vivo.unionsdk.auth;

/** Called when the account cookies were restored (or there were none). */
public interface SyncCallback {
    void onComplete();
}
