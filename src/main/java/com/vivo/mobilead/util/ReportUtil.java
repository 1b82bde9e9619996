/*
 * Builds a report url from the event name, the request code, the ad's id when an ad is given and
 * the current time, then hands it to ErrorReporter as a task tagged with this class's name.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.database.TaskInfo;
import com.vivo.mobilead.model.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/** Reports a named event of an ad (with its request code). */
public class ReportUtil {
    private static final String TAG = ReportUtil.class.getSimpleName();

    public static void reportEvent(AdItem2 ad, String event, String requestCode) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("requestCode", requestCode);
        // A null ad only leaves out adId; the report is still sent.
        if (ad != null) {
            params.put("adId", ad.getAdId());
        }
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        String url = com.vivo.mobilead.manager.ErrorReporter.withParams(ApiUrls.REPORT_URL, params);
        com.vivo.mobilead.manager.ErrorReporter.getInstance().send(new TaskInfo(url, TAG));
    }
}
