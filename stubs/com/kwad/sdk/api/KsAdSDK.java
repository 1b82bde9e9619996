// Stand-in for the Kuaishou ad SDK's entry point (com.kwad.sdk.api.KsAdSDK), which can't be had. It reports
// the SDK version that this stand-in answers for.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static final String SDK_VERSION = "0.0.0";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
