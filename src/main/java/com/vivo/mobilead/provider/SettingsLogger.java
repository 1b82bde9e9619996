/*
 * Gates info and error logging behind one process-wide volatile flag. While the flag is false,
 * both methods drop the message without calling AppLogger.
 */
package com.vivo.mobilead.provider;

import logging.AppLogger;

public class SettingsLogger {
    private static volatile boolean debugEnabled;

    public static void logInfo(String tag, String message) {
        if (debugEnabled) {
            AppLogger.info(tag, message);
        }
    }

    public static void logError(String tag, String errorMessage) {
        if (debugEnabled) {
            AppLogger.error(tag, errorMessage);
        }
    }
}
