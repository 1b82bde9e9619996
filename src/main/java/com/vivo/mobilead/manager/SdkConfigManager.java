package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.DeviceUtils;

/**
 * Ids the SDK keeps itself: when the system's Android id can't be read, the SDK's own per-install id
 * is sent in its place.
 */
public class SdkConfigManager {
    private static final SdkConfigManager INSTANCE = new SdkConfigManager();

    public static SdkConfigManager getInstance() {
        return INSTANCE;
    }

    public String getAndroidId() {
        return DeviceUtils.getDeviceId();
    }
}
