package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.device.BatteryInfo;
import com.vivo.mobilead.antifraud.device.CellInfoCollector;
import com.vivo.mobilead.antifraud.device.EmulatorDetector;
import com.vivo.mobilead.antifraud.device.ReflectiveValueReader;
import com.vivo.mobilead.antifraud.device.SensorListCollector;
import com.vivo.mobilead.antifraud.device.StaticFieldCollector;
import com.vivo.mobilead.antifraud.device.UidInfoCollector;
import com.vivo.mobilead.antifraud.deviceid.UidCallback;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Entry of the anti-fraud module: {@link #init} keeps the options, opens the device-id stores and
 * asks the anti-fraud server for the device id in the background; {@link #getDeviceId()} gives the
 * id known now (the server's, else a stored one, else a new one).
 */
public class VivoAntiFraud {
    public static volatile VivoOption option;
    private static volatile IServerIdCallback serverIdCallback;

    /** Receives the device id asked for with {@link #requestDeviceId}. */
    public interface IDeviceIdCallback {
        void onDeviceId(String deviceId);
    }

    /** Receives the answer of the anti-fraud server to the device-id request. */
    public interface IServerIdCallback {
        void onSuccess(String message);

        void onError(int code);
    }

    public static synchronized void init(Context context, VivoOption vivoOption, IServerIdCallback callback) {
        AppContextHolder.init(context);
        option = vivoOption;
        serverIdCallback = callback;
        DeviceIdManager.getInstance().init(vivoOption.getAppKey(), vivoOption.getAppId());
        DeviceIdProvider.getInstance().triggerRetry();
    }

    public static IServerIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static String getDeviceId() {
        return DeviceIdProvider.getInstance().getDeviceId();
    }

    public static void requestDeviceId(IDeviceIdCallback callback, boolean force) {
        DeviceIdProvider.getInstance().requestDeviceId(callback, force);
    }

    /**
     * What the device collectors report now: battery, sensors, emulator flags, build fields, system
     * values, cell location, the store ids and the uid label.
     */
    public static JSONObject getDeviceReport() {
        JSONObject report = new JSONObject();
        try {
            report.put("battery", new JSONObject(BatteryInfo.getBatteryStatus()));
            report.put("sensors", new org.json.JSONArray(SensorListCollector.getSensorDescriptions()));
            report.put("emulator", EmulatorDetector.collectDeviceInfo(android.os.Build.DEVICE, android.os.Build.MODEL));
            report.put("build", new JSONObject(StaticFieldCollector.collectStaticFields(false)));
            report.put("system", new JSONObject(ReflectiveValueReader.readValues()));
            report.put("cell", new JSONObject(new CellInfoCollector().getCellInfo()));
            UidCallback ids = new UidCallback();
            DeviceIdManager.getInstance().fillIds(ids);
            UidInfoCollector.collectUid(ids);
            report.put("primaryId", ids.getFileId());
            report.put("firstNonEmptyId", ids.getFirstNonEmptyId());
            report.put("uid", ids.getUid());
        } catch (Exception e) {
            /* keeps what was collected */
        }
        return report;
    }

    /** The module's options. */
    public static class VivoOption {
        private final String appKey;
        private final String appId;
        private final Set<String> disabledKeys = new HashSet<>();
        private boolean idFlagEnabled;
        private boolean requestEnabled = true;
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private String fallbackId = "";

        public VivoOption(String appKey, String appId) {
            this.appKey = appKey == null ? "" : appKey;
            this.appId = appId == null ? "" : appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppId() {
            return appId;
        }

        public Set<String> getDisabledKeys() {
            return Collections.unmodifiableSet(disabledKeys);
        }

        public VivoOption disableKey(String key) {
            disabledKeys.add(key);
            return this;
        }

        public boolean isIdFlagEnabled() {
            return idFlagEnabled;
        }

        public VivoOption setIdFlagEnabled(boolean idFlagEnabled) {
            this.idFlagEnabled = idFlagEnabled;
            return this;
        }

        public boolean isRequestEnabled() {
            return requestEnabled;
        }

        public VivoOption setRequestEnabled(boolean requestEnabled) {
            this.requestEnabled = requestEnabled;
            return this;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public VivoOption setTimeouts(int connectTimeout, int readTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            return this;
        }

        /** The address the device-id request goes to (the request reads it under this name). */
        public String getFallbackId() {
            return fallbackId;
        }

        public VivoOption setFallbackId(String fallbackId) {
            this.fallbackId = fallbackId == null ? "" : fallbackId;
            return this;
        }
    }
}
