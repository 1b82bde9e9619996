/*
 * Reports whether a network is connected. It reads the context held by AppContextHolder and asks
 * the connectivity service for the active network; a missing context, service or network, or any
 * exception, gives false.
 */
package com.vivo.mobilead.antifraud.env;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

/**
 * Whether the device has a network connection now.
 */
public class NetworkState {
    public static boolean isConnected() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null service or no active network leaves info null, which the next line turns into
            // false.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
