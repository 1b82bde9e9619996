package com.vivo.unionsdk.open;

/** Called when the SDK client finished its start-up. */
public interface SdkInitCallback {
    void onInitFinished();
}
