/*
 * Forwards analytics events to AnalyticsManager together with the application from SdkAgent. An
 * event can go out with its name alone, with a map of objects turned into strings, or with a ready
 * string map. trackEventWithDeviceInfo adds four values read from NativeConfig to one matched
 * event and sends every other event without parameters. Each method catches Throwable and only
 * prints it, so no failure reaches the caller.
 */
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
            // Any event other than the one matched here is sent bare, and the method returns at
            // once.
            if (!TextUtils.equals(event, StringDecoder.decrypt2(new byte[]{}, 134))) {
                AnalyticsManager.getInstance().event(SdkAgent.getInstance().getApplication(), event);
                return;
            }
            // Each nested try guards one NativeConfig read. If any of them throws, the method
            // returns without sending the event, so a partly filled map is never sent.
            HashMap<String, String> params = new HashMap<>();
            try {
                params.put(StringDecoder.decrypt2(new byte[]{}, 250), NativeConfig.getValue(StringDecoder.decrypt2(new byte[]{}, 117)));
                try {
                    params.put(ByteTextDecoder.decode(new byte[]{}, 56), NativeConfig.getValue(StringDecoder.decrypt2(new byte[]{}, 110)));
                    try {
                        params.put(ByteTextDecoder.decode(new byte[]{}, 221), NativeConfig.getValue(StringDecoder.decrypt2(new byte[]{}, 247)));
                        try {
                            params.put(StringDecoder.decrypt2(new byte[]{}, 46), NativeConfig.getValue(ByteTextDecoder.decode(new byte[]{}, 150)));
                        } catch (Throwable t) {
                            t.printStackTrace();
                            return;
                        }
                        // Reached only after all four values were added to params.
                        AnalyticsManager.getInstance().event(SdkAgent.getInstance().getApplication(), event, params);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    return;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                return;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void trackEventWithParams(String eventName, Map<String, Object> parameters) {
        try {
            HashMap<String, String> attributes = new HashMap();
            // A null map still sends the event, with an empty attribute map.
            if (parameters != null) {
                for (String key : parameters.keySet()) {
                    // Concatenating with an empty string turns each value into text, so a null
                    // value is sent as the string "null" rather than dropped.
                    attributes.put(key, "" + parameters.get(key));
                }
            }
            AnalyticsManager.getInstance().event(SdkAgent.getInstance().getApplication(), eventName, attributes);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void trackEvent(String eventName, HashMap<String, String> attributes) {
        try {
            // The caller's map is passed on unchanged, including when it is null.
            AnalyticsManager.getInstance().event(SdkAgent.getInstance().getApplication(), eventName, attributes);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
