/*
 * Process-wide holder of device and app attributes, reached through a lazily created singleton.
 * Its public fields start empty or with decoded defaults, and refreshInfo overwrites most of them
 * from com.device.info.DeviceInfo, the event tracker and android.os.Build. The getter methods
 * never touch these fields: each one reads its value on demand from preferences, native config,
 * the config store, the device ID manager, the default Locale or the same helper class.
 */
package device.info;

import app.analytics.EventTracker;
import app.deviceid.DeviceIdManager;
import app.settings.ConfigStore;
import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;
import app.support.Prefs;

import android.os.Build;
import android.text.TextUtils;

import com.config.NativeConfig;

import java.util.Locale;

public class DeviceInfo {

    /**
     * Callers read these public fields directly. refreshInfo overwrites all of them except imei,
     * userAgent and networkType, which keep their initial values.
     */
    public String imei = "";
    public String model = "";
    public String brandId = "";
    public String osVersion = "";
    public String serial = "";
    public String androidId = "";
    public String macAddress = "";
    public String bssid = "";
    public String userAgent = StringDecoder.decrypt2(new byte[]{}, 148);

    public String releaseVersion = "";
    public String brand = "";
    public String deviceModel = "";
    public String channel = StringDecoder.decrypt2(new byte[]{}, 203);
    public String carrier = "";
    public int networkType = 0;

    public static DeviceInfo instance;

    /**
     * Creates the shared instance on the first call; later calls return that same object unless
     * the static field is reassigned.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Reads a stored int preference under a decoded key, returning 0 when it was never written.
     */
    public int getLaunchCount() {
        return Prefs.getInt(StringDecoder.decrypt2(new byte[]{}, 159), 0);
    }

    /**
     * Prefers a country code saved in preferences and falls back to the default Locale's country
     * when the saved value is missing or empty; for example, an empty stored value on a device
     * whose default locale is en_US yields "US".
     */
    public String getCountry2(){
        String country2 = Prefs.getString(StringDecoder.decrypt2(new byte[]{}, 40), "");
        if (TextUtils.isEmpty(country2)) {
            return Locale.getDefault().getCountry();
        } else {
            return country2;
        }
    }

    /**
     * Snapshots the helper class values, the event tracker's user type and the Build constants
     * into the public fields. Call it before reading those fields, because neither the constructor
     * nor any getter fills them.
     */
    public void refreshInfo() {
        model = com.device.info.DeviceInfo.getRandomUuid();
        brandId = EventTracker.getInstance().getUserType();
        osVersion = com.device.info.DeviceInfo.getDeviceBrandTag();
        serial = com.device.info.DeviceInfo.getDeviceId();
        androidId = com.device.info.DeviceInfo.getPreferredDeviceId();
        macAddress = com.device.info.DeviceInfo.getAppIdentity();
        bssid = com.device.info.DeviceInfo.getVersionName();
        releaseVersion = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        deviceModel = Build.MODEL;
        carrier = com.device.info.DeviceInfo.getPackageName();
        // The channel is picked by network type: one decoded constant when the helper reports its
        // Wi-Fi type, and a different decoded value for any other type.
        channel = com.device.info.DeviceInfo.getNetworkType() == com.device.info.DeviceInfo.NETWORK_WIFI ? StringDecoder.decrypt2(new byte[]{}, 4) : StringDecoderB.decode(new byte[]{}, 77);
    }

    /**
     * Looks up a value in the native config under a decoded key.
     */
    public String getSdkVersion() {
        return NativeConfig.fetchNativeValue(StringDecoder.decrypt2(new byte[]{}, 176));
    }

    /**
     * Returns a saved preference string, or an empty string when nothing is stored under the key.
     */
    public String getSavedToken() {
        return Prefs.getString(StringDecoder.decrypt2(new byte[]{}, 178), "");
    }

    public String getSavedId() {
        return Prefs.getString(StringDecoderB.decode(new byte[]{}, 165), "");
    }

    /**
     * Converts the helper's carrier type result to a string via String.valueOf.
     */
    public String getSerialNumber() {
        return String.valueOf(com.device.info.DeviceInfo.getCarrierType());
    }

    /**
     * These getters each make one static call with no caching, so every call reads the source
     * again.
     */
    public String getDeviceName() {
        return com.device.info.DeviceInfo.getWifiSsid();
    }

    public String getDeviceId() {
        return com.device.info.DeviceInfo.getHashedId();
    }

    public int getBatteryLevel() {
        return com.device.info.DeviceInfo.getBatteryLevel();
    }

    public String getNetworkName() {
        return com.device.info.DeviceInfo.getStoredDeviceId();
    }

    /**
     * Passes the event tracker's context to the helper.
     */
    public String getImeiHash() {
        return com.device.info.DeviceInfo.getImeiHash(EventTracker.getInstance().context);
    }

    /**
     * Reads from the config store singleton using the event tracker's context, rather than from
     * the helper class.
     */
    public String getHashedId() {
        return ConfigStore.getInstance().getUmengZid(EventTracker.getInstance().context);
    }

    public String getSimOperator() {
        return com.device.info.DeviceInfo.getSimOperator();
    }

    public String getMacHash() {
        return com.device.info.DeviceInfo.getCachedDeviceId2();
    }

    /**
     * Always returns the default Locale's country and ignores the saved value that getCountry2
     * prefers.
     */
    public String getLocaleCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getBssid() {
        return com.device.info.DeviceInfo.getCachedSerialNumber();
    }

    public String getAndroidVersion() {
        return com.device.info.DeviceInfo.getStoredAndroidId();
    }

    public String getCarrierName() {
        return ConfigStore.getInstance().getStoredToken();
    }

    public String getUserAgent() {
        return com.device.info.DeviceInfo.getAnonymousId();
    }

    public String getBrandName() {
        return com.device.info.DeviceInfo.getStoredSerialId();
    }

    /**
     * Delegates to the DeviceIdManager singleton rather than to the helper class.
     */
    public String getTimeZone() {
        return DeviceIdManager.getInstance().getHashedId();
    }

}
