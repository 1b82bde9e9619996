package com.nativeconfig;

import config2.PromoConfig;

/** The build's packaged values by key (the application's meta-data); "" when a key has none. */
public class NativeConfig {

    public static String getValue(String key) {
        if (key == null) {
            return "";
        }
        return PromoConfig.getInstance().getString2(key);
    }
}
