/*
 * Reads the active connection from the connectivity service on each call and maps it to a small
 * type code. It remembers the last code read, so that a call without a context can still answer.
 * isConnected and isBlocked both build on getNetworkType, so a null context falls back to that
 * remembered code, and release clears it.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state of the ad SDK: the connection type code (0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G, 6 other
 * mobile) and whether requests are blocked.
 */
public class NetworkUtils {
    /**
     * Last code stored by getNetworkType; -1 means nothing has been read yet, or release has
     * cleared it.
     */
    private static volatile int cachedType = -1;

    public static boolean isConnected(Context context) {
        return getNetworkType(context) != 0;
    }

    /** Requests are blocked while there is no connection. */
    public static boolean isBlocked(Context context) {
        return !isConnected(context);
    }

    public static int getNetworkType(Context context) {
        if (context == null) {
            // With no context this answers the last code read, or 0 (no connection) when nothing
            // has been read since start or since release.
            return cachedType < 0 ? 0 : cachedType;
        }
        int type = 0;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = 1;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    type = mobileType(info.getSubtype());
                } else {
                    type = 6;
                }
            }
        } catch (Exception e) {
            // Any failure of the service lookup counts as no connection, and that 0 is then
            // remembered as well.
            type = 0;
        }
        cachedType = type;
        return type;
    }

    /**
     * Maps a mobile subtype to 2, 3, 4 or 5; for example LTE gives 4, and any subtype not listed
     * here falls through to 6.
     */
    private static int mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 6;
        }
    }

    /** Forgets the last network type read (the app went to the background). */
    public static void release() {
        cachedType = -1;
    }
}
