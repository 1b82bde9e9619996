/*
 * Hands out a random UUID kept in private shared preferences; after the first read it is cached in
 * a volatile field, so later calls skip the lock and the preferences.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.manager.AdManager2;

import java.util.UUID;

/**
 * A random id made once per install and kept in the SDK's preferences.
 */
public class DeviceUtils {
    private static final String PREFS = "vivo_mobilead_device";
    private static final String KEY_UUID = "uuid";
    private static volatile String deviceId;

    public static String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        synchronized (DeviceUtils.class) {
            if (deviceId == null) {
                Context context = AdManager2.getInstance().getContext();
                // Without a context nothing is cached and "" is returned, so a later call with a
                // context tries again.
                if (context == null) {
                    return "";
                }
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String id = prefs.getString(KEY_UUID, null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    // apply writes in the background; the id is cached right after, so this
                    // process keeps reading the same id.
                    prefs.edit().putString(KEY_UUID, id).apply();
                }
                deviceId = id;
            }
            return deviceId;
        }
    }
}
