/*
 * Writes a message through AppLogger under a fixed decoded tag, only while debugEnabled is true. A
 * null message is replaced by a decoded default string first.
 */
package com.vivo.mobilead.device.util;

import strings.StringDecoder;

import logging.AppLogger;

public final class DebugLogger {
    private static boolean debugEnabled = false;

    public static void logDebug(Object msg) {
        if (!debugEnabled) {
            return;
        }

        if (msg == null) {
            msg = StringDecoder.decrypt2(new byte[]{}, 193);
        }

        String logMsg = msg.toString();
        String logTag = StringDecoder.decrypt2(new byte[]{}, 51);
        AppLogger.log(logTag, logMsg);
    }
}
