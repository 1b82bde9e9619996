/*
 * Turns download, install, click, deep-link and ad-event reports into a report url handed to the
 * manager's ErrorReporter with this class's name as tag. Each method builds its map with base,
 * which adds the event name, a timestamp and, when an ad is given, the ad's id and package; then
 * it adds its own fields and calls send. The overloads taking ids instead of an AdItem2 pass null
 * to base, so their maps hold only event and ts before their own fields.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.database.TaskInfo;
import com.vivo.mobilead.model.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad SDK's download and install reports: each becomes a report url handed to
 * {@link com.vivo.mobilead.manager.ErrorReporter}, which sends it or keeps it for later.
 */
public class ErrorReporter {
    /**
     * Simple class name, used as the tag of every TaskInfo this class queues.
     */
    private static final String TAG = ErrorReporter.class.getSimpleName();

    /**
     * Download-start report with queue priority, stage and request id; the next overload sends the
     * position id and auto flag under the same event name instead.
     */
    public static void reportDownloadStart(AdItem2 ad, int priority, int stage, String requestId) {
        Map<String, String> params = base(ad, "downloadStart");
        params.put("priority", String.valueOf(priority));
        params.put("stage", String.valueOf(stage));
        params.put("requestId", requestId);
        send(params);
    }

    public static void reportDownloadStart(AdItem2 ad, String positionId, int auto) {
        Map<String, String> params = base(ad, "downloadStart");
        params.put("posId", positionId);
        params.put("auto", String.valueOf(auto));
        send(params);
    }

    /**
     * success is an int and is sent as its decimal text, like code.
     */
    public static void reportDownloadResult(AdItem2 ad, int success, int code, String requestId) {
        Map<String, String> params = base(ad, "downloadResult");
        params.put("success", String.valueOf(success));
        params.put("code", String.valueOf(code));
        params.put("requestId", requestId);
        send(params);
    }

    /**
     * Carries priority and request id but no stage, unlike the first download-start report.
     */
    public static void reportDownloadResume(AdItem2 ad, int priority, String requestId) {
        Map<String, String> params = base(ad, "downloadResume");
        params.put("priority", String.valueOf(priority));
        params.put("requestId", requestId);
        send(params);
    }

    /**
     * Beyond the base fields it carries only the request id.
     */
    public static void reportDownloadFinished(AdItem2 ad, String requestId) {
        Map<String, String> params = base(ad, "downloadFinished");
        params.put("requestId", requestId);
        send(params);
    }

    /**
     * Sends only the base fields: event, ad id, package and timestamp.
     */
    public static void reportInstallStart(AdItem2 ad) {
        send(base(ad, "installStart"));
    }

    public static void reportInstallCheck(AdItem2 ad, int result) {
        Map<String, String> params = base(ad, "installCheck");
        params.put("result", String.valueOf(result));
        send(params);
    }

    public static void reportInstallResult(AdItem2 ad, int result) {
        Map<String, String> params = base(ad, "installResult");
        params.put("result", String.valueOf(result));
        send(params);
    }

    /**
     * Shares the event name "click" with the button-click overload further down, which adds button
     * text and click parameters.
     */
    public static void reportClick(AdItem2 ad, String posId) {
        Map<String, String> params = base(ad, "click");
        params.put("posId", posId);
        send(params);
    }

    /**
     * Same fields as reportClick(ad, posId), under its own event name.
     */
    public static void reportDetailOpened(AdItem2 ad, String posId) {
        Map<String, String> params = base(ad, "detailOpened");
        params.put("posId", posId);
        send(params);
    }

    /**
     * Same fields as reportDislike; only the event name tells them apart.
     */
    public static void reportFeedback(AdItem2 ad, String itemId, String posId) {
        Map<String, String> params = base(ad, "feedback");
        params.put("itemId", itemId);
        params.put("posId", posId);
        send(params);
    }

    public static void reportDislike(AdItem2 ad, String itemId, String posId) {
        Map<String, String> params = base(ad, "dislike");
        params.put("itemId", itemId);
        params.put("posId", posId);
        send(params);
    }

    /** A web page of the ad (named by its tag) failed to load; type and stage tell which page and when. */
    public static void reportLoadFailure(AdItem2 ad, String tag, int type, int stage) {
        // The tag argument is sent under "tag" as given; it is not TAG, this class's own name used
        // for the queued task.
        Map<String, String> params = base(ad, "loadFailure");
        params.put("tag", tag);
        params.put("type", String.valueOf(type));
        params.put("stage", String.valueOf(stage));
        send(params);
    }

    /** An ad video's play ended (status 1: played to its end). */
    public static void report(String adId, String positionId, String requestId, String materialId, int playStatus,
                              String mediaId, String sourceAppend, String reportToken, String extra, String extraParam) {
        // base gets no ad here, so adId comes from the argument; every string is put as given,
        // nulls included, since HashMap accepts them.
        Map<String, String> params = base(null, "play");
        params.put("adId", adId);
        params.put("posId", positionId);
        params.put("requestId", requestId);
        params.put("materialId", materialId);
        params.put("playStatus", String.valueOf(playStatus));
        params.put("mediaId", mediaId);
        params.put("sourceAppend", sourceAppend);
        params.put("token", reportToken);
        params.put("extra", extra);
        params.put("extraParam", extraParam);
        send(params);
    }

    /** An express ad's load or render outcome (type, stage), with the network's code and whether it loaded. */
    public static void report(String traceId, String requestId, String event, String positionId, int type, int level,
                              int stage, int code, String msg, int adCode, boolean loaded) {
        // The caller's event string becomes the event name, so one overload serves several events;
        // ints and loaded go out as decimal and true/false text.
        Map<String, String> params = base(null, event);
        params.put("traceId", traceId);
        params.put("requestId", requestId);
        params.put("posId", positionId);
        params.put("type", String.valueOf(type));
        params.put("level", String.valueOf(level));
        params.put("stage", String.valueOf(stage));
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        params.put("adCode", String.valueOf(adCode));
        params.put("loaded", String.valueOf(loaded));
        send(params);
    }

    /** An express ad's request was sent to the network. */
    public static void report(String traceId, String requestId, String event, int count, int type, int level,
                              int adCode, int stage, boolean loaded) {
        // Same shape as the overload above, with count in place of position, code and message.
        Map<String, String> params = base(null, event);
        params.put("traceId", traceId);
        params.put("requestId", requestId);
        params.put("count", String.valueOf(count));
        params.put("type", String.valueOf(type));
        params.put("level", String.valueOf(level));
        params.put("adCode", String.valueOf(adCode));
        params.put("stage", String.valueOf(stage));
        params.put("loaded", String.valueOf(loaded));
        send(params);
    }

    /** An express ad was shown (time since its load) or clicked. */
    public static void report(String event, String adCode, String positionId, String requestId, String traceId,
                              long duration, int type, boolean loaded) {
        // adCode is a String here, unlike the int overloads; duration is sent as the caller
        // measured it.
        Map<String, String> params = base(null, event);
        params.put("adCode", adCode);
        params.put("posId", positionId);
        params.put("requestId", requestId);
        params.put("traceId", traceId);
        params.put("duration", String.valueOf(duration));
        params.put("type", String.valueOf(type));
        params.put("loaded", String.valueOf(loaded));
        send(params);
    }

    /** An express ad was clicked (auto: whether the click was not the user's). */
    public static void report(String event, String adCode, String positionId, String requestId, String traceId,
                              int type, boolean auto, boolean loaded) {
        // Differs from the overload above by auto in place of duration; Java picks between them by
        // the sixth parameter, long against int.
        Map<String, String> params = base(null, event);
        params.put("adCode", adCode);
        params.put("posId", positionId);
        params.put("requestId", requestId);
        params.put("traceId", traceId);
        params.put("type", String.valueOf(type));
        params.put("auto", String.valueOf(auto));
        params.put("loaded", String.valueOf(loaded));
        send(params);
    }

    /** An ad event (exposure, click) of a network's ad. */
    public static void report(com.vivo.ad.model.AdItem ad, int model, String extra, String extraParam) {
        // Takes the older AdItem type, whose getId gives the ad id; base gets null, so no package
        // is sent.
        Map<String, String> params = base(null, "event");
        params.put("model", String.valueOf(model));
        if (ad != null) {
            params.put("adId", ad.getId());
        }
        params.put("extra", extra);
        params.put("extraParam", extraParam);
        send(params);
    }

    /** An event that an interactive ad page reports (its name and value). */
    public static void reportAdEvent(AdItem2 ad, String name, String value) {
        // The event name is fixed, so reports of different page events differ only by name and
        // value.
        Map<String, String> params = base(ad, "adEvent");
        params.put("name", name);
        params.put("value", value);
        send(params);
    }

    /** A deep link was tried: status 0 opened, 1 failed (with the code and message). */
    public static void reportDeepLink(AdItem2 ad, int status, int code, String msg, String positionId, int x, int y,
                                      String adId) {
        // The ad id may be put twice: base sets it from the ad, then the adId argument replaces
        // it, since a put on the same key keeps the last value.
        Map<String, String> params = base(ad, "deepLink");
        params.put("status", String.valueOf(status));
        params.put("code", String.valueOf(code));
        params.put("msg", msg);
        params.put("posId", positionId);
        params.put("x", String.valueOf(x));
        params.put("y", String.valueOf(y));
        params.put("adId", adId);
        send(params);
    }

    /** A click on an ad's button (its text), with the click's parameters and outcome. */
    public static void reportClick(AdItem2 ad, String buttonText, com.vivo.mobilead.model.AdClickParams click,
                                   String code, boolean auto, String msg) {
        Map<String, String> params = base(ad, "click");
        params.put("button", buttonText);
        // Without click params the click fields are left out rather than sent empty.
        if (click != null) {
            params.put("posId", click.positionId);
            params.put("downloadState", String.valueOf(click.downloadState));
            params.put("clickArea", String.valueOf(click.clickArea));
            params.put("eventType", String.valueOf(click.eventType));
        }
        params.put("code", code);
        params.put("auto", String.valueOf(auto));
        params.put("msg", msg);
        send(params);
    }

    /**
     * A fresh map per report, so callers add keys freely; ts is the build time in milliseconds
     * since the epoch.
     */
    private static Map<String, String> base(AdItem2 ad, String event) {
        Map<String, String> params = new HashMap<>();
        params.put("event", event);
        if (ad != null) {
            params.put("adId", ad.getAdId());
            AppInfo app = ad.getAppInfo();
            if (app != null) {
                params.put("package", app.getPackageName());
            }
        }
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    private static void send(Map<String, String> params) {
        // withParams builds the url from REPORT_URL and the map; the TaskInfo pairs it with this
        // class's tag.
        String url = com.vivo.mobilead.manager.ErrorReporter.withParams(ApiUrls.REPORT_URL, params);
        com.vivo.mobilead.manager.ErrorReporter.getInstance().send(new TaskInfo(url, TAG));
    }
}
