package com.vivo.mobilead.util;

/**
 * Offset between the ad server's clock and this device's clock, in milliseconds (0 until a server time
 * is known).
 */
public class TimeUtils {
    private static volatile long serverTimeOffset;

    public static long getServerTimeOffset() {
        return serverTimeOffset;
    }

    public static void setServerTime(long serverMillis) {
        serverTimeOffset = serverMillis - System.currentTimeMillis();
    }
}
