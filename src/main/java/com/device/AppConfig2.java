/*
 * Reads device state through the application context that SdkAgent holds, and each getter falls
 * back to 0 when there is no context or system service. The Wi-Fi name and battery level come from
 * DeviceInfo, while volume and charging state are worked out here.
 */
package com.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;

import app.startup2.SdkAgent;

/** Device state the limited events carry: Wi-Fi name, music volume, charging state and battery level. */
public class AppConfig2 {
    private static Context context() {
        return SdkAgent.getInstance().getApplication();
    }

    public static String getWifiSsid() {
        return com.device.info.DeviceInfo.getWifiSsid();
    }

    /** Music stream volume in percent of its maximum. */
    public static int getMusicVolume() {
        Context ctx = context();
        AudioManager am = ctx == null ? null : (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return 0;
        }
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer math multiplies before it divides, e.g. volume 7 of max 15 gives 700 / 15 = 46.
        // A max of 0 or less returns 0, so there is never a division by zero.
        return max <= 0 ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    /** 1 while the device charges, else 0. */
    public static int getChargingLevel() {
        Context ctx = context();
        // Registering a null receiver only reads the sticky battery broadcast, so nothing stays
        // registered afterwards.
        Intent battery = ctx == null ? null : ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A FULL status also yields 1, and an unknown or missing status (-1) yields 0.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0;
    }

    public static int getBatteryLevel() {
        return com.device.info.DeviceInfo.getBatteryLevel();
    }
}
