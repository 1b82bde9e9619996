/*
 * Thin wrapper over android.util.Log. It adds a decoded prefix to every tag before writing info or
 * error entries, and returns Log's own result.
 */
package com.vivo.secboxsdk.util;

import app.strings2.StringDecoderB;

import android.util.Log;

public final class LogUtil {
    private static String buildTag(String tag) {
        // String.valueOf turns a null tag into the text "null", so concat never receives null.
        String subTag = String.valueOf(tag);
        return StringDecoderB.decrypt(new byte[]{}, 245).concat(subTag);
    }

    public static int info(String tag, String description) {
        return Log.i(buildTag(tag), description);
    }

    public static int errorWithThrowable(String tag, String msg, Throwable throwable) {
        return Log.e(buildTag(tag), msg, throwable);
    }

    public static int error(String tag, String msg) {
        return Log.e(buildTag(tag), msg);
    }
}
