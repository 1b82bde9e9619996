package com.vivo.unionsdk.open;

/** Result of a named call sent to the game service app. */
public interface VivoCallback {
    void onCallbackResult(String function, String code, String data);
}
