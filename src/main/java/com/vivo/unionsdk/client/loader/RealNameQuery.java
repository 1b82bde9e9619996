/*
 * Turns a real-name lookup into a generic SDK call and converts the string map that call returns
 * back into the typed real-name callback.
 */
package com.vivo.unionsdk.client.loader;

import strings.StringDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameQuery {

    public static void queryRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback simpleCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> result) {
                // The flag entry picks the branch; with the false default passed here, a missing
                // or unparsable flag routes to the failure callback.
                if (Helpers.stringToBoolean(result.get(StringDecoder.decrypt2(new byte[]{}, 156)), false)) {
                    boolean realName = Helpers.stringToBoolean(result.get(StringDecoder.decrypt2(new byte[]{}, 68)), false);
                    // Defaults passed here are false for the real-name entry and 0 for age, so a
                    // success map without an age reports 0.
                    int age = Helpers.stringToInt(result.get(StringDecoder.decrypt2(new byte[]{}, 12)), 0);
                    callback.onGetRealNameInfoSucc(realName, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };
        // The activity becomes the call's context and the adapter above its callback; call()
        // starts the dispatch.
        SdkCall.newCall(StringDecoder.decrypt2(new byte[]{}, 29))
                .withContext(activity)
                .setCallback(simpleCallback)
                .call();
    }
}
