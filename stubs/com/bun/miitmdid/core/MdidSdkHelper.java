// Stand-in for the MSA OAID SDK (com.bun.miitmdid, a vendor AAR that can't be had). Its id service is
// not on this device, so InitSdk answers "not supported" at once with a supplier that has no ids.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    /** Result of InitSdk: the device has no id service. */
    public static final int NOT_SUPPORTED = -1;

    private static final IdSupplier NO_IDS = new IdSupplier() {
        @Override
        public boolean isSupported() {
            return false;
        }

        @Override
        public String getOAID() {
            return "";
        }

        @Override
        public String getVAID() {
            return "";
        }

        @Override
        public String getAAID() {
            return "";
        }
    };

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, NO_IDS);
        }
        return NOT_SUPPORTED;
    }
}
