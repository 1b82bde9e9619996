package com.vivo.mobilead.device.util;

/**
 * Result of {@link DeviceInfoHelper#loadId}.
 */
public interface IdCallback {
    void onIdReceived(String id);

    void onError(Exception e);
}
