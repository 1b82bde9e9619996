// Stand-in for Umeng's common SDK configuration (vendor SDK, not on Maven Central): records each
// call in com.umeng.analytics.MobclickAgent.RECORDED.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

public class UMConfigure {
    private static void record(String method, Object... args) {
        MobclickAgent.keep("UMConfigure." + method + " " + Arrays.deepToString(args));
    }

    public static void preInit(Context context, String appKey, String channel) { record("preInit", appKey, channel); }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        record("init", appKey, channel, deviceType, pushSecret);
    }

    public static void setLogEnabled(boolean enabled) { record("setLogEnabled", enabled); }

    public static void setProcessEvent(boolean enabled) { record("setProcessEvent", enabled); }

    /** The device's Umeng id; the stand-in has none (""). */
    public static String getUMIDString(Context context) { return ""; }
}
