// Stand-in for the Umeng analytics SDK's MobclickAgent (vendor SDK, not on Maven Central): records
// every call it is given in RECORDED ("method [arg1, arg2, ...]", the latest 500); sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    /** Calls kept; older ones are dropped past this many. */
    public static final int KEEP = 500;

    static void record(String method, Object... args) {
        keep(method + " " + Arrays.deepToString(args));
    }

    public static void keep(String call) {
        RECORDED.add(call);
        while (RECORDED.size() > KEEP) {
            RECORDED.remove(0);
        }
    }

    public static void onEvent(Context context, String eventId) { record("onEvent", eventId); }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) { record("onEventObject", eventId, map); }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) { record("onEventValue", eventId, map, value); }

    public static void onPageStart(String page) { record("onPageStart", page); }

    public static void onPageEnd(String page) { record("onPageEnd", page); }

    /**
     * The context is ignored here; Umeng uses these calls to track sessions.
     */
    public static void onResume(Context context) { record("onResume"); }

    public static void onPause(Context context) { record("onPause"); }

    public static void onKillProcess(Context context) { record("onKillProcess"); }

    public static void onProfileSignIn(String userId) { record("onProfileSignIn", userId); }

    public static void onProfileSignIn(String provider, String userId) { record("onProfileSignIn", provider, userId); }

    public static void onProfileSignOff() { record("onProfileSignOff"); }

    public static void setFirstLaunchEvent(Context context, List<String> events) { record("setFirstLaunchEvent", events); }

    public static void setPageCollectionMode(PageMode mode) { record("setPageCollectionMode", mode); }
}
