/*
 * Declares JNI methods and one static listener slot. Responses enter through dispatchResponse,
 * which forwards them to whatever listener setResponseListener last stored. A response that
 * arrives while no listener is set is only logged with Log.e and then dropped.
 */
package com.sdk.callback;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.util.Log;

/**
 * JNI 桥；响应经 {@link #dispatchResponse} 回到 {@link ResponseListener}。
 */
public class NativeBridge {

    /**
     * There is one slot: a later call replaces the listener, and passing null makes responses
     * log-only.
     */
    private static ResponseListener listener;

    public static void setResponseListener(ResponseListener l) {
        listener = l;
    }

    public static native void ZgRuJG(String name);

    public static native void bYbiSHokwv(String value);

    public static native void dthLevT(int left, int right);

    public static native void eOOltuUYoGDGeFmq(int first, int second);

    public interface ResponseListener {
        void onResponse(int code, String message, String data);
    }

    /**
     * 转发给已注册的监听器；未注册时记录错误日志。
     */
    public static void dispatchResponse(int code, String message, String data) {
        // code, message and data pass through unchanged.
        if (listener != null) {
            listener.onResponse(code, message, data);
        } else {Log.e(StringDecoder.decrypt2(new byte[]{}, 188), StringDecoderB.decrypt(new byte[]{}, 63));
        }
    }

    public static native void gzNuBnT(int level);

    public static native void ipxLcAQ(String tag);

    public static native void nrtKOfQSdQyFH(String first, String second, String third);

    public static native void xvOUlrXAT(String userId, String eventName, String payloadJson);
}
