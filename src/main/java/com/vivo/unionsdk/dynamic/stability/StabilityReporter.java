/*
 * Sends stability events through ReportUtils.reportWithParams, each under its own event name:
 * client_load, plugin_load, plugin_install and plugin_version. Numbers and the record are turned
 * into text with String.valueOf before sending.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.params.ReportUtils;

/** Reports how the client and plugin loading went. */
public class StabilityReporter {
    /** Durations (ms) of one client start. */
    public static class StabilityRecord {
        /**
         * toString joins the three millisecond values into one text for the client_load event.
         */
        public long loadDuration;
        public long initDuration;
        public long totalDuration;

        @Override
        public String toString() {
            return "load=" + loadDuration + ", init=" + initDuration + ", total=" + totalDuration;
        }
    }

    /**
     * A null record is sent as the text "null".
     */
    public static void report(Context context, int status, StabilityRecord record) {
        ReportUtils.reportWithParams(context, "client_load", String.valueOf(status), String.valueOf(record));
    }

    /**
     * The overloads differ only by argument types: String then int selects plugin_load, while int
     * then String selects plugin_install.
     */
    public static void report(Context context, int status, String pluginKey, int type) {
        ReportUtils.reportWithParams(context, "plugin_load", String.valueOf(status), pluginKey, String.valueOf(type));
    }

    public static void report(Context context, int status, int result, String packageId) {
        ReportUtils.reportWithParams(context, "plugin_install", String.valueOf(status), String.valueOf(result), packageId);
    }

    public static void reportVersion(Context context, String version) {
        ReportUtils.reportWithParams(context, "plugin_version", version);
    }
}
