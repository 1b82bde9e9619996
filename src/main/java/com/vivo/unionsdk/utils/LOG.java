package com.vivo.unionsdk.utils;

/** The app's logger under the name its callers use: see support.Logger. */
public class LOG extends support.Logger {
    /** Verbose logging of the union SDK. */
    public static boolean DEBUG = false;

    private static LopPrefix prefix;

    /** Which side of the SDK-to-service-app link writes the log. */
    public enum LopPrefix {
        SDKTOAPK,
        APKTOSDK
    }

    public static void init(LopPrefix logPrefix) {
        prefix = logPrefix;
    }

    public static LopPrefix getPrefix() {
        return prefix;
    }
}
