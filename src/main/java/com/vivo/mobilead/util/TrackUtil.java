package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.database.TaskInfo;
import com.vivo.mobilead.model.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad's tracking reports (a page's own track events, clicks): each becomes a report url handed to
 * {@link com.vivo.mobilead.manager.ErrorReporter}, which sends it or keeps it for later.
 */
public class TrackUtil {
    private static final String TAG = TrackUtil.class.getSimpleName();

    /** A track event that the ad's web page asks for, with its key and signature. */
    public static void track(AdItem2 ad, int model, String positionId, String key, String sign, String extra,
                             String extraParam) {
        Map<String, String> params = base(ad, model, positionId);
        params.put("key", key);
        params.put("sign", sign);
        params.put("extra", extra);
        params.put("extraParam", extraParam);
        send(params);
    }

    /** A click with its touch points and area (-999 where unknown). */
    public static void trackClick(AdItem2 ad, int model, int downX, int downY, int upX, int upY, int rawDownX,
                                  int rawDownY, int rawUpX, int rawUpY, String positionId, String extraInfo,
                                  String extra) {
        Map<String, String> params = base(ad, model, positionId);
        params.put("dx", String.valueOf(downX));
        params.put("dy", String.valueOf(downY));
        params.put("ux", String.valueOf(upX));
        params.put("uy", String.valueOf(upY));
        params.put("rdx", String.valueOf(rawDownX));
        params.put("rdy", String.valueOf(rawDownY));
        params.put("rux", String.valueOf(rawUpX));
        params.put("ruy", String.valueOf(rawUpY));
        params.put("extraInfo", extraInfo);
        params.put("extra", extra);
        send(params);
    }

    private static Map<String, String> base(AdItem2 ad, int model, String positionId) {
        Map<String, String> params = new HashMap<>();
        params.put("model", String.valueOf(model));
        params.put("posId", positionId);
        if (ad != null) {
            params.put("adId", ad.getAdId());
        }
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    private static void send(Map<String, String> params) {
        String url = com.vivo.mobilead.manager.ErrorReporter.withParams(ApiUrls.REPORT_URL, params);
        com.vivo.mobilead.manager.ErrorReporter.getInstance().send(new TaskInfo(url, TAG));
    }
}
