package com.vivo.unionsdk.open;

/** Secretary (message) feature of the game service app. */
public interface SecretaryHandler {
    void onSecretaryEnable(boolean enabled, int code);

    void onMessageCountChanged(int count);
}
