package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.update.DeviceIdInfo;

/** Holds the device ids of the vendor id service, read once per process. */
public class MiitIds {
    private static volatile IdInfo ids;

    public static IdInfo getDeviceAvalidIds(Context context) {
        if (ids == null) {
            synchronized (MiitIds.class) {
                if (ids == null) {
                    // no vendor id service is bound in this app: the ids stay empty
                    ids = new DeviceIdInfo("", "");
                }
            }
        }
        return ids;
    }
}
