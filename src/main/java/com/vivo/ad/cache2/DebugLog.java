/*
 * Writes to Android Log only while the static debug flag is true, which it is not by default, and
 * puts a fixed prefix in front of each tag.
 */
package com.vivo.ad.cache2;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.util.Log;

class DebugLog {

    static boolean debug = false;

    public static void logInfo(String tag, String text) {
        if (debug) {
            Log.i(StringDecoderB.decode(new byte[]{}, 232) + tag, text);
        }
    }

    public static void logError(String tag, String text, Throwable throwable) {
        if (debug) {
            Log.e(StringDecoder.decode(new byte[]{}, 129) + tag, text, throwable);
        }
    }
}
