package com.vivo.mobilead.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Wifi and SIM state for the request's permission/network status code. {@link #state} holds the last
 * network type code seen (see {@link NetworkUtils}); {@link #stateChanged} is set when it changes.
 */
public class NetworkStatus {
    public static volatile int state = -1;
    public static volatile boolean stateChanged = false;

    public static boolean isWifiConnected(Context context) {
        return update(context) == 1;
    }

    public static String getSimOperator(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    private static int update(Context context) {
        int type = NetworkUtils.getNetworkType(context);
        if (type != state) {
            stateChanged = state != -1;
            state = type;
        }
        return type;
    }
}
