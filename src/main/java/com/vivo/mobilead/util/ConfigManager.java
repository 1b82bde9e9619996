package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.deviceid.DeviceIdProvider;
import com.vivo.mobilead.manager.AdManager2;

/**
 * The ad SDK's settings and device ids as the ad requests send them. The server-side values
 * (config version, server config, channel, extra info) are empty until the SDK is given them.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile String configVersion = "";
    private volatile String serverConfig = "";
    private volatile String channelId = "";
    private volatile String extraInfo = "";
    private volatile int privacyState = 1;
    private volatile boolean shieldMode;
    private volatile boolean permissionReportEnabled = true;
    private volatile boolean externalCacheEnabled;
    private volatile String userAgent;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return AdManager2.getInstance().getContext();
    }

    public String getUserAgent() {
        if (userAgent == null) {
            String ua = System.getProperty("http.agent");
            userAgent = ua == null ? "" : ua;
        }
        return userAgent;
    }

    /** A vivo phone whose user is signed in to the vivo account (the uas header is sent then). */
    public boolean isVivoUser() {
        return SystemUtils.isVivoPhone() && !shieldMode;
    }

    /** The IMEI can't be read by apps on current Android versions; "" is sent. */
    public String getImei() {
        return "";
    }

    public String getOaid() {
        if (shieldMode || context() == null) {
            return "";
        }
        DeviceIdProvider provider = DeviceIdProvider.getInstance();
        provider.setContext(context());
        String oaid = provider.getOaid();
        return oaid == null ? "" : oaid;
    }

    public String getAndroidId() {
        Context context = context();
        if (shieldMode || context == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public String getConfigVersion() {
        return configVersion;
    }

    /** Boot time in seconds since the epoch, which marks this boot of the device. */
    public String getBootMark() {
        long bootMillis = System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();
        return String.valueOf(bootMillis / 1000);
    }

    /** The MAC address is hidden from apps on current Android versions; "" is sent. */
    public String getMac() {
        return "";
    }

    public String getServerConfig() {
        return serverConfig;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getPrivacyState() {
        return privacyState;
    }

    public boolean isShieldMode() {
        return shieldMode;
    }

    public boolean isPermissionReportEnabled() {
        return permissionReportEnabled;
    }

    public boolean isExternalCacheEnabled() {
        return externalCacheEnabled && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
