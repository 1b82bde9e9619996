package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;

/** Device facts sent with requests and reports. */
public class Device {
    public static String getProductName() {
        return Build.MODEL;
    }

    /** The IMEI where it may be read, else "". */
    public static String getImei(Context context) {
        if (ConfigUtils.canNotUseImei(context)) {
            return "";
        }
        String imei = ImeiUtis.getImei(context);
        return imei == null ? "" : imei;
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        return MiitIds.getDeviceAvalidIds(context);
    }
}
