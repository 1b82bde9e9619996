/*
 * Gathers device and app facts through the application context from SdkAgent, and returns "" or 0
 * instead of throwing when the context, a system service or a permission is missing. Most hardware
 * id getters follow one pattern: read the Prefs key, and only when it is empty read the system
 * value and store it if that value is non-empty. Later calls therefore return the stored copy.
 * getPreferredDeviceId chains IMEI, Android id and the install's random UUID, and several other id
 * getters are aliases or MD5 hashes of it. The remaining getters read Build, Locale, manifest
 * meta-data, or Prefs keys that this class reads but never writes.
 */
package com.device.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

import app.startup2.SdkAgent;
import app.support.AppUtils;
import app.support.HashUtils;
import app.support.Prefs;

/**
 * Static device and app facts for the analytics, ad and payment code: ids (read once, then kept in
 * Prefs), app identity and version, network, carrier and a few stored settings.
 */
public class DeviceInfo {
    private static final String KEY_UUID = "device_info_uuid";
    private static final String KEY_MAC = "device_info_mac";
    private static final String KEY_IMEI = "device_info_imei";
    private static final String KEY_ANDROID_ID = "device_info_android_id";
    private static final String KEY_SERIAL = "device_info_serial";
    /**
     * Prefix that putExtra puts in front of the caller's key.
     */
    private static final String KEY_EXTRA = "device_info_extra_";
    private static final String KEY_ACCOUNT = "device_info_account";
    private static final String KEY_USER_ID = "device_info_user_id";
    private static final String KEY_MEDIA_ID = "device_info_media_id";
    private static final String KEY_REGION = "device_info_region";
    private static final String KEY_INT_SETTING = "device_info_int_setting";
    private static final String KEY_FEATURE_TAGS = "device_info_feature_tags";
    /**
     * Names of manifest meta-data entries, which getAppKey and getChannel read through
     * AppUtils.getMetaData.
     */
    private static final String META_APP_KEY = "app_key";
    private static final String META_CHANNEL = "channel";

    /**
     * Values that getNetworkType returns.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    /**
     * The context is looked up on every call. Before SdkAgent has an application, getters return
     * defaults and store nothing in Prefs.
     */
    private static Context context() {
        return SdkAgent.getInstance().getApplication();
    }

    public static long getUptimeMillis() {
        // Time since boot including deep sleep, not wall-clock time.
        return SystemClock.elapsedRealtime();
    }

    public static String getPackageName() {
        Context ctx = context();
        return ctx == null ? "" : ctx.getPackageName();
    }

    /** The app's own package: what analytics and payment send as the app's identity. */
    public static String getAppIdentity() {
        return getPackageName();
    }

    public static String getDeviceBrandTag() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getVersionName() {
        Context ctx = context();
        if (ctx == null) return "";
        try {
            // Flags 0 asks for the basic PackageInfo. A failed lookup returns "".
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppKey() {
        Context ctx = context();
        return ctx == null ? "" : AppUtils.getMetaData(ctx, META_APP_KEY);
    }

    public static String getChannel() {
        Context ctx = context();
        return ctx == null ? "" : AppUtils.getMetaData(ctx, META_CHANNEL);
    }

    public static String getInstallSource() {
        Context ctx = context();
        if (ctx == null) return "";
        try {
            String installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
            // A null installer and any exception both map to "".
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    /** A random id made once per install. */
    public static String getRandomUuid() {
        // Made on the first call and kept from then on. If Prefs is cleared, the next call
        // generates a different id.
        String uuid = Prefs.getString(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            Prefs.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    public static String getStoredAndroidId() {
        String id = Prefs.getString(KEY_ANDROID_ID, "");
        if (TextUtils.isEmpty(id)) {
            Context ctx = context();
            if (ctx != null) {
                // Only a non-empty value is stored. An empty read leaves the key empty, so the
                // next call reads the system value again.
                String read = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (!TextUtils.isEmpty(read)) {
                    id = read;
                    Prefs.putString(KEY_ANDROID_ID, id);
                }
            }
        }
        return id == null ? "" : id;
    }

    public static String getImei() {
        return getStoredImei(context());
    }

    /** The IMEI when the app may read it (kept once read), else "". */
    @SuppressWarnings("MissingPermission")
    public static String getStoredImei(Context ctx) {
        String imei = Prefs.getString(KEY_IMEI, "");
        if (TextUtils.isEmpty(imei) && ctx != null) {
            // Without the phone-state permission getDeviceId throws a SecurityException. The catch
            // turns that into "" and nothing is stored, so every later call retries the read.
            try {
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                String read = tm == null ? null : tm.getDeviceId();
                if (!TextUtils.isEmpty(read)) {
                    imei = read;
                    Prefs.putString(KEY_IMEI, imei);
                }
            } catch (Exception e) {
                imei = "";
            }
        }
        return imei == null ? "" : imei;
    }

    public static String getImeiHash(Context ctx) {
        String imei = getStoredImei(ctx);
        // An empty IMEI gives "" rather than a hash of an empty value.
        return TextUtils.isEmpty(imei) ? "" : HashUtils.md5(imei);
    }

    /** The best id this device offers: IMEI, then Android id, then the install's random id. */
    public static String getPreferredDeviceId() {
        // The result is never empty, because the UUID step always yields a value. It can change
        // once a higher-ranked source becomes readable, e.g. after the phone permission is
        // granted, the IMEI replaces the Android id that earlier calls returned.
        String id = getImei();
        if (TextUtils.isEmpty(id)) id = getStoredAndroidId();
        if (TextUtils.isEmpty(id)) id = getRandomUuid();
        return id;
    }

    public static String getDeviceId() {
        // Both getDeviceId and getStoredDeviceId return exactly what getPreferredDeviceId returns.
        return getPreferredDeviceId();
    }

    public static String getStoredDeviceId() {
        return getPreferredDeviceId();
    }

    public static String getHashedId() {
        // This hashes whichever source getPreferredDeviceId picked, so the hash changes whenever
        // that source changes.
        return HashUtils.md5(getPreferredDeviceId());
    }

    public static String getHashedDeviceId() {
        return getHashedId();
    }

    public static String getAnonymousId() {
        // Depends only on the install's UUID, not on any hardware id.
        return HashUtils.md5(getRandomUuid());
    }

    public static String getCachedDeviceId2() {
        // Same chain as getPreferredDeviceId without the IMEI step: the Android id, else the
        // install UUID.
        String id = getStoredAndroidId();
        return TextUtils.isEmpty(id) ? getRandomUuid() : id;
    }

    public static String getCachedSerialNumber() {
        String serial = Prefs.getString(KEY_SERIAL, "");
        if (TextUtils.isEmpty(serial)) {
            // Reading Build.SERIAL can throw on newer Android without a privileged permission. The
            // catch treats that as absent.
            try {
                serial = Build.SERIAL;
            } catch (Exception e) {
                serial = "";
            }
            // Empty values and Build.UNKNOWN are treated as absent and never stored, so each call
            // retries the read.
            if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial)) {
                serial = "";
            } else {
                Prefs.putString(KEY_SERIAL, serial);
            }
        }
        return serial;
    }

    public static String getStoredSerialId() {
        return getCachedSerialNumber();
    }

    public static String getStoredMacAddress() {
        String mac = Prefs.getString(KEY_MAC, "");
        if (TextUtils.isEmpty(mac)) {
            Context ctx = context();
            try {
                WifiManager wm = ctx == null ? null : (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wm == null ? null : wm.getConnectionInfo();
                String read = info == null ? null : info.getMacAddress();
                // The fixed address 02:00:00:00:00:00 is rejected like an empty one. It is neither
                // stored nor returned, and a later call reads again.
                if (!TextUtils.isEmpty(read) && !"02:00:00:00:00:00".equals(read)) {
                    mac = read;
                    Prefs.putString(KEY_MAC, mac);
                }
            } catch (Exception e) {
                mac = "";
            }
        }
        return mac == null ? "" : mac;
    }

    public static String getWifiSsid() {
        Context ctx = context();
        try {
            WifiManager wm = ctx == null ? null : (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // Not cached, so each call reflects the current connection. The string is passed on
            // unchanged.
            String ssid = info == null ? null : info.getSSID();
            return ssid == null ? "" : ssid;
        } catch (Exception e) {
            return "";
        }
    }

    /** NETWORK_NONE, NETWORK_MOBILE or NETWORK_WIFI. */
    public static int getNetworkType() {
        Context ctx = context();
        try {
            ConnectivityManager cm = ctx == null ? null : (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, gives NETWORK_NONE. Any connected
            // type other than Wi-Fi, ethernet included, counts as NETWORK_MOBILE.
            if (info == null || !info.isConnected()) return NETWORK_NONE;
            return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
        } catch (Exception e) {
            return NETWORK_NONE;
        }
    }

    public static String getSimOperator() {
        Context ctx = context();
        try {
            TelephonyManager tm = ctx == null ? null : (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    /** 0 unknown, 1, 2 or 3 for the three mainland carriers, by the SIM's MCC+MNC. */
    public static int getCarrierType() {
        String op = getSimOperator();
        // Switching on a String throws on null, and getSimOperator returns "" at worst, which
        // falls to the default 0. E.g. "46002" returns 1 and "46011" returns 3.
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public static int getBatteryLevel() {
        Context ctx = context();
        try {
            BatteryManager bm = ctx == null ? null : (BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE);
            // Percent capacity from 0 to 100. A missing service or a failure also gives 0, so 0
            // can mean unknown.
            return bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getCountryCode() {
        // Country of the default locale, not of the SIM or the network. It may be empty.
        String country = Locale.getDefault().getCountry();
        return country == null ? "" : country;
    }

    /** 1 when the app is built debuggable, else 0. */
    public static int getDebugFlag() {
        Context ctx = context();
        if (ctx == null) return 0;
        // Tests the debuggable bit in the running app's ApplicationInfo flags.
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }

    public static int getDebugModeFlag() {
        return getDebugFlag();
    }

    public static void putExtra(String key, String value) {
        // The caller's key is appended to the prefix, e.g. key "level" is stored as
        // device_info_extra_level.
        Prefs.putString(KEY_EXTRA + key, value);
    }

    public static String getStoredAccount() {
        // This getter and those below only read. An unset key gives "" or 0.
        return Prefs.getString(KEY_ACCOUNT, "");
    }

    public static String getStoredUserId() {
        return Prefs.getString(KEY_USER_ID, "");
    }

    public static String getStoredMediaId() {
        return Prefs.getString(KEY_MEDIA_ID, "");
    }

    public static String getStoredRegion() {
        return Prefs.getString(KEY_REGION, "");
    }

    public static int getStoredIntSetting() {
        return Prefs.getInt(KEY_INT_SETTING, 0);
    }

    public static String getFeatureTags() {
        return Prefs.getString(KEY_FEATURE_TAGS, "");
    }

    /** The package whose store page "rate us" opens: this app's own. */
    public static String getMarketTarget() {
        return getPackageName();
    }

    public static boolean openMarket(Activity activity, String target) {
        // A null activity or an empty target returns false without starting anything.
        if (activity == null || TextUtils.isEmpty(target)) return false;
        try {
            // When no installed app handles the market URI, startActivity throws
            // ActivityNotFoundException, and the catch reports that as false.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + target));
            // Opens the store in its own task rather than on top of the caller's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String buildUrl(String host, String path) {
        // Plain concatenation with null parts dropped, e.g. ("host", "/path") gives "host/path".
        // No slash is added, so ("host", "path") gives "hostpath".
        return (host == null ? "" : host) + (path == null ? "" : path);
    }

    public static String getNotifyUrl(String host, String path) {
        return buildUrl(host, path);
    }
}
