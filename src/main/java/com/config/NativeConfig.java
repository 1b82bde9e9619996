package com.config;

/** The build's packaged values under the names some callers use: the same values as com.nativeconfig.NativeConfig. */
public class NativeConfig extends com.nativeconfig.NativeConfig {

    public static String readValue(String key) {
        return getValue(key);
    }

    public static String fetchNativeValue(String key) {
        return getValue(key);
    }
}
