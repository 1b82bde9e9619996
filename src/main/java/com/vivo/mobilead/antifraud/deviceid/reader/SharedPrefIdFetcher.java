package com.vivo.mobilead.antifraud.deviceid.reader;

import android.content.Context;
import android.text.TextUtils;

/**
 * Reads the id from a preferences file of the vendor's id package. The package, file and key are
 * hidden in this build (empty), so nothing is read.
 */
public final class SharedPrefIdFetcher extends IdFetcher {
    static final String PACKAGE = "";
    static final String FILE = "";
    static final String KEY = "";
    private final Context context;

    public SharedPrefIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public String readId() {
        if (context == null || TextUtils.isEmpty(PACKAGE) || TextUtils.isEmpty(FILE) || TextUtils.isEmpty(KEY)) {
            return "";
        }
        try {
            Context other = context.createPackageContext(PACKAGE, 0);
            String id = other.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, "");
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
