package com.milevio;

import strings.ByteTextDecoder;
import strings.StringDecoder;

import android.text.TextUtils;

import com.sdk.analytics.dispatch.AnalyticsManager;
import com.nativeconfig.NativeConfig;

import java.util.HashMap;
import java.util.Map;

import app.startup2.SdkAgent;

public final class StatsReporter {
    private static boolean initialized = false;

    private StatsReporter() {}

    public static void prepare() {}

    public static void trackEventWithDeviceInfo(String event) {
        try {
            if (!TextUtils.equals(event, StringDecoder.decrypt2(new byte[]{}, 134))) {
                AnalyticsManager.getInstance().event(SdkAgent.getInstance().getApplication(), event);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            try {
                params.put(StringDecoder.decrypt2(new byte[]{}, 250), NativeConfig.getValue(StringDecoder.decrypt2(new byte[]{}, 117)));
                try {
                    params.put(ByteTextDecoder.decode(new byte[]{}, 56), NativeConfig.getValue(StringDecoder.decrypt2(new byte[]{}, 110)));
                    try {
                        params.put(ByteTextDecoder.decode(new byte[]{}, 221), NativeConfig.getValue(StringDecoder.decrypt2(new byte[]{}, 247)));
                        try {
                            params.put(StringDecoder.decrypt2(new byte[]{}, 46), NativeConfig.getValue(ByteTextDecoder.decode(new byte[]{}, 150)));
                        } catch (Throwable th) {
                            th.printStackTrace();
                            return;
                        }
                        AnalyticsManager.getInstance().event(SdkAgent.getInstance().getApplication(), event, params);
                    } catch (Throwable th3) {
                        th3.printStackTrace();
                        return;
                    }
                } catch (Throwable th4) {
                    th4.printStackTrace();
                    return;
                }
            } catch (Throwable th5) {
                th5.printStackTrace();
                return;
            }
        } catch (Throwable th6) {
            th6.printStackTrace();
        }
    }

    public static void trackEventWithParams(String eventName, Map<String, Object> parameters) {
        try {
            HashMap<String, String> map = new HashMap();
            if (parameters != null) {
                for (String key : parameters.keySet()) {
                    map.put(key, "" + parameters.get(key));
                }
            }
            AnalyticsManager.getInstance().event(SdkAgent.getInstance().getApplication(), eventName, map);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void trackEvent(String eventName, HashMap<String, String> attributes) {
        try {
            AnalyticsManager.getInstance().event(SdkAgent.getInstance().getApplication(), eventName, attributes);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
