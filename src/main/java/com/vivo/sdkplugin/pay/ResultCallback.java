package com.vivo.sdkplugin.pay;

/** An int result of a command sent for a result. */
public interface ResultCallback {
    void onResult(int result);
}
