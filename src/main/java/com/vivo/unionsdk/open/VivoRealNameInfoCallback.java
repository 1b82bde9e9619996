package com.vivo.unionsdk.open;

/** Real-name state of the signed-in account. */
public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean verified, int age);

    void onGetRealNameInfoFailed();
}
