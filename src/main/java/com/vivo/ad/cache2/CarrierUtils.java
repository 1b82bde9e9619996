package com.vivo.ad.cache2;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Reads the mobile carrier (SIM operator code) of the device. */
public class CarrierUtils {
    public static String getCarrier(Context context) {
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
}
