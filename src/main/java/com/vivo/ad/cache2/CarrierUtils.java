package com.vivo.ad.cache2;

import android.content.Context;

import com.vivo.mobilead.util.NetworkStatus;

/** Reads the mobile carrier (SIM operator code) of the device. */
public class CarrierUtils {
    public static String getCarrier(Context context) {
        return NetworkStatus.getSimOperator(context);
    }
}
