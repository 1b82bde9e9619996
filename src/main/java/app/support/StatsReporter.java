/*
 * Forwards an event name and its string parameters unchanged to UploadManager.reportX2Data.
 */
package app.support;

import android.content.Context;

import java.util.HashMap;

public class StatsReporter {

    public static void reportData(Context context, String eventName, HashMap<String, String> params) {
        UploadManager.reportX2Data(context, eventName, params);
    }
}
