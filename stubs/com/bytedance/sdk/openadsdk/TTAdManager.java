// Stand-in for the Pangle ad SDK's manager (com.bytedance.sdk.openadsdk.TTAdManager), which can't be had.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    public static final String SDK_VERSION = "0.0.0";

    public String getSDKVersion() {
        return SDK_VERSION;
    }
}
