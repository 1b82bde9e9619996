// Stand-in for the Tencent ad SDK's device/touch data collector (com.qq.e.comm.plugin.m0.f). It collects
// nothing: click and shake data are off (empty answers), counters are 0, and the session duration is the
// time since the first call.
package com.qq.e.comm.plugin.m0;

import android.util.Pair;

import org.json.JSONObject;

public class f {
    private static volatile long startTime;

    /** Starts the collector (records the start time once). */
    public static void O0O0ooOO() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    /** Whether click-position data is collected. */
    public static boolean o0o0OO0() {
        return false;
    }

    /** Click-position data. */
    public static JSONObject OOoOo0() {
        return new JSONObject();
    }

    /** Shake data. */
    public static JSONObject O0o0o0() {
        return new JSONObject();
    }

    /** Milliseconds since the collector started. */
    public static long ooOOooo() {
        return startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
    }

    public static long OOO0O0oo() {
        return 0;
    }

    public static int o0OOO0o0() {
        return 0;
    }

    public static Pair<Integer, Integer> O0O0ooO0() {
        return new Pair<>(0, 0);
    }

    public static int O0o0o0o0() {
        return 0;
    }

    public static int o0O0ooO0() {
        return 0;
    }

    public static String o0oOOO0() {
        return "";
    }

    public static String OO0oo0() {
        return "";
    }

    public static int ooOO0oo() {
        return 0;
    }
}
