package com.renrato.ui;

import app.config.ConfigClient;

/** Reads the overlay popup's configured values (position, size, opacity) from the app config. */
public class OffsetY {

    public static String resolveValue(String key) {
        return ConfigClient.getInstance().getValue(key);
    }
}
