package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/**
 * Gives the device id to a caller on a thread of its own: asks the server again first when forced, then
 * hands over the id known now.
 */
public class DeviceIdRequest implements Runnable {
    private final DeviceIdProvider provider;
    private final boolean force;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public DeviceIdRequest(DeviceIdProvider provider, boolean force, VivoAntiFraud.IDeviceIdCallback callback) {
        this.provider = provider;
        this.force = force;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (force) {
            provider.triggerRetry();
        }
        String id = provider.getDeviceId();
        if (callback != null) {
            callback.onDeviceId(id);
        }
    }
}
