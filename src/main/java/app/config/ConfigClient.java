package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.startup2.SdkAgent;

/** The app's configuration values, read from the manifest's application meta-data ("" when absent). */
public class ConfigClient {
    private static final ConfigClient instance = new ConfigClient();

    public static ConfigClient getInstance() {
        return instance;
    }

    public String getValue(String key) {
        Context context = SdkAgent.getInstance().getApplication();
        if (context == null || key == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }
}
