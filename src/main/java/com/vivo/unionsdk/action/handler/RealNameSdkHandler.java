/*
 * Answers a real-name call by asking the SDK client for the user's real-name status and packing
 * either outcome into a string map that goes to the call's own callback.
 */
package com.vivo.unionsdk.action.handler;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证请求处理器
 */
public class RealNameSdkHandler implements SdkHandler {

    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        // The call's context is cast to Activity, so a call built with any other context type
        // throws ClassCastException here before the client is asked.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                Map<String, String> resultMap = new HashMap<>();
                // Success yields three string entries: a flag set to "true", the real-name boolean
                // and the age, so an age of 18 is sent as "18".
                resultMap.put(StringDecoderB.decrypt2(new byte[]{}, 114), String.valueOf(true));
                resultMap.put(StringDecoder.decrypt2(new byte[]{}, 163), String.valueOf(isRealName));
                resultMap.put(StringDecoderB.decrypt2(new byte[]{}, 35), String.valueOf(age));
                call.getCallback().onSdkResult(resultMap);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> resultMap = new HashMap<>();
                // Failure yields a single entry, a flag set to "true", and no real-name or age
                // values.
                resultMap.put(StringDecoder.decrypt2(new byte[]{}, 146), String.valueOf(true));
                call.getCallback().onSdkResult(resultMap);
            }
        });
    }
}
