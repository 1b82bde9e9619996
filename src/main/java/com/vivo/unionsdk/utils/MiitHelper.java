package com.vivo.unionsdk.utils;

import android.os.Build;

/** Whether this build runs outside the vendor's own devices (ids come from the OAID service there). */
public class MiitHelper {
    public static boolean isOutward() {
        return !Helpers.isVivoMobile() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
