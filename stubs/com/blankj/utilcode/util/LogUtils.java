/*
 * Stand-in for blankj utilcode's com.blankj.utilcode.util.LogUtils (an AAR): writes to android.util.Log.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /**
     * Joins the contents with spaces under the fixed tag LogUtils, unlike the library, which adds
     * its own bordered header and by default takes the tag from the calling class.
     */
    public static void e(Object... contents) {
        StringBuilder sb = new StringBuilder();
        if (contents != null) {
            for (Object o : contents) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(o);
            }
        }
        Log.e(TAG, sb.toString());
    }
}
