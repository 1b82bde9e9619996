package com.vivo.mobilead.device.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.reader.DeviceIdManager;

/**
 * Reads the vendor's advertising id in the background (through the vendor reader that matches this
 * device) and hands it to the callback; an empty id or a failure goes to onError.
 */
public class DeviceInfoHelper {
    public static void loadId(final Context context, final IdCallback callback) {
        if (callback == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String id = new DeviceIdManager(context).getDeviceId();
                    if (TextUtils.isEmpty(id)) {
                        callback.onError(new IllegalStateException("no vendor id"));
                    } else {
                        callback.onIdReceived(id);
                    }
                } catch (Exception e) {
                    callback.onError(e);
                }
            }
        }, "device-id");
        thread.setDaemon(true);
        thread.start();
    }
}
