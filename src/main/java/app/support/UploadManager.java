package app.support;

import android.content.Context;

import java.util.HashMap;

import com.sdk.analytics.dispatch.AnalyticsManager;

/** Sends a named data report through the analytics dispatch hub to its plugins. */
public class UploadManager {
    public static void reportX2Data(Context context, String name, HashMap<String, String> data) {
        AnalyticsManager.getInstance().event(context, name, data == null ? new HashMap<String, String>() : data);
    }
}
