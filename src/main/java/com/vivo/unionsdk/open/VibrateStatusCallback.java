package com.vivo.unionsdk.open;

/** Whether game vibration is enabled: 0 on, 1 not connected, 2 unsupported. */
public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
