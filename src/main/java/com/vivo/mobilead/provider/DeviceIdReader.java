package com.vivo.mobilead.provider;

import android.content.Context;

/**
 * The vendor id provider's ids through {@link SettingsManager}: the OAID (first id), the VAID (second)
 * and the supplier code (fourth). Null when the provider isn't on this device.
 */
public class DeviceIdReader {
    public static String readOaid(Context context) {
        SettingsManager manager = SettingsManager.getInstanceIfEnabled(context);
        return manager == null ? null : manager.fetchIdFirst();
    }

    public static String readVaid(Context context) {
        SettingsManager manager = SettingsManager.getInstanceIfEnabled(context);
        return manager == null ? null : manager.fetchIdSecond();
    }

    public static String readSupplierCode(Context context) {
        SettingsManager manager = SettingsManager.getInstanceIfEnabled(context);
        return manager == null ? null : manager.fetchIdFourth();
    }
}
