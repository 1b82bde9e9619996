package com.vivo.mobilead.antifraud.deviceid.reader;

import android.content.Context;
import android.text.TextUtils;

/**
 * Reads the id from a Java system property. The property name is hidden in this build (empty), so
 * nothing is read.
 */
public final class PropertyIdFetcher extends IdFetcher {
    static final String PROPERTY = "";

    public PropertyIdFetcher(Context context) {
    }

    @Override
    public String readId() {
        if (TextUtils.isEmpty(PROPERTY)) {
            return "";
        }
        String value = System.getProperty(PROPERTY);
        return value == null ? "" : value;
    }
}
