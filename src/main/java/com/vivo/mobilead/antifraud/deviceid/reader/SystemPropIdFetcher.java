package com.vivo.mobilead.antifraud.deviceid.reader;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Reads the id from a system property (android.os.SystemProperties by reflection). The property name
 * is hidden in this build (empty), so nothing is read.
 */
public final class SystemPropIdFetcher extends IdFetcher {
    static final String PROPERTY = "";

    public SystemPropIdFetcher(Context context) {
    }

    @Override
    public String readId() {
        return readProperty(PROPERTY);
    }

    static String readProperty(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, name, "");
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
