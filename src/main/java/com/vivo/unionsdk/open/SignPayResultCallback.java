package com.vivo.unionsdk.open;

/** Result of a sign (withhold agreement) request. */
public interface SignPayResultCallback {
    void onSignPayResult(int code, String message);
}
