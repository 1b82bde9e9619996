package com.vivo.mobilead.antifraud.deviceid.reader;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Reads the id from the system settings (global table), under the vendor's key. The key is hidden in
 * this build (empty), so nothing is read.
 */
public final class SettingsIdFetcher extends IdFetcher {
    static final String KEY = "";
    private final Context context;

    public SettingsIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public String readId() {
        if (context == null || TextUtils.isEmpty(KEY)) {
            return "";
        }
        try {
            String id = Settings.Global.getString(context.getContentResolver(), KEY);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
