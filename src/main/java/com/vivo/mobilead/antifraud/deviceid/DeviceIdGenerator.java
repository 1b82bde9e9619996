package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.util.UUID;

/**
 * Makes the device id the anti-fraud module sends before the server has given one: a random id made
 * once and kept in the module's preferences. The route flags (bit 0: id flag, bit 1: full id) lead the id.
 */
public class DeviceIdGenerator {
    private static final String PREFS = "vivo_antifraud_ids";
    private static final String KEY = "generated";
    private static final DeviceIdGenerator INSTANCE = new DeviceIdGenerator();

    public static DeviceIdGenerator getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppContextHolder.context;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The id made earlier, or "" when none was. */
    public synchronized String readStoredId() {
        SharedPreferences prefs = prefs();
        String id = prefs == null ? null : prefs.getString(KEY, null);
        return id == null ? "" : id;
    }

    public synchronized String generate(int routeFlags) {
        String id = readStoredId();
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().putString(KEY, id).apply();
            }
        }
        return routeFlags + id;
    }
}
