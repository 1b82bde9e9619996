package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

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

        public boolean isIdFlagEnabled() {
            return idFlagEnabled;
        }

        public boolean isRequestEnabled() {
            return requestEnabled;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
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
