// Stand-in for Umeng's DeviceConfig (vendor SDK, not on Maven Central): the device id and MAC it would
// report, read from the Android settings the app can see.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Apps cannot read the MAC address on current Android: empty. */
    public static String getMac(Context context) {
        return "";
    }
}
