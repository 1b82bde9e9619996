package com.vivo.unionsdk.open;

/** Result of the verification pipeline (AuthManager). */
public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int reason);
}
