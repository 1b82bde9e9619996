/*
 * Compares the version string reported by KsAdSDK with a decoded target string and returns true
 * only on an exact match.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.strings2.ByteTextDecoder;

import com.kwad.sdk.api.KsAdSDK;

public class KsSdkVersionCheck {

    public static boolean isKsSdkVersion() {
        String currentOSRom = KsAdSDK.getSDKVersion();
        if (ByteTextDecoder.decrypt(new byte[]{}, 234).equals(currentOSRom)) {
            return true;
        }
        return false;
    }

}
