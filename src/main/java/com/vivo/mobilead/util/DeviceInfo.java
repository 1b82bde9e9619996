package com.vivo.mobilead.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.vivo.mobilead.manager.AdManager2;

import org.json.JSONObject;

/**
 * Screen and hardware facts of this device as the ad requests send them.
 */
public class DeviceInfo {
    private static volatile DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static DeviceInfo getInstance() {
        return getInstance(AdManager2.getInstance().getContext());
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null || (instance.context == null && context != null)) {
            synchronized (DeviceInfo.class) {
                if (instance == null || (instance.context == null && context != null)) {
                    instance = new DeviceInfo(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context == null ? new DisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Screen size as "width*height" in pixels. */
    public String getScreenSize() {
        return getScreenWidth() + "*" + getScreenHeight();
    }

    public float getScreenDensity() {
        return metrics().density;
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    /** The serial number can't be read by apps on current Android versions; "" is sent. */
    public String getSerialNumber() {
        return "";
    }

    public int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Total memory in bytes. */
    public long getMemorySize() {
        if (context == null) {
            return 0;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.totalMem;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getRomVersion() {
        return Build.DISPLAY;
    }

    /** Where the MAC address came from: 0, none was read. */
    public int getMacSource() {
        return 0;
    }

    /** The device facts of an ad request of the given type, as JSON text. */
    public String getInfo(int adType) {
        JSONObject json = new JSONObject();
        try {
            json.put("adType", adType);
            json.put("model", getModel());
            json.put("brand", getBrand());
            json.put("screen", getScreenSize());
            json.put("density", getDensityDpi());
            json.put("os", Build.VERSION.RELEASE);
        } catch (Exception e) {
            /* leaves what was put */
        }
        return json.toString();
    }
}
