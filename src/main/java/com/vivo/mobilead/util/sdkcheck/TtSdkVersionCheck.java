/*
 * Asks the TTAdSdk ad manager for its SDK version and returns true only when it exactly equals a
 * decoded target string.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.strings2.ByteTextDecoder;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkVersionCheck {

    public static boolean isTtSdkVersion() {
        String currentOSRom = TTAdSdk.getAdManager().getSDKVersion();
        if (ByteTextDecoder.decrypt(new byte[]{}, 188).equals(currentOSRom)) {
            return true;
        }
        return false;
    }

}
