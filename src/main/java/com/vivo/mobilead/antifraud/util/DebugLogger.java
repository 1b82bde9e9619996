/*
 * Wraps Android logcat with a severity threshold and a global on/off switch, both held in static
 * fields that every call reads. Each level method compares the shared threshold with its own
 * constant (6 error, 5 warn, 4 info, 3 debug, 2 verbose) and also requires the switch to be on,
 * except errorAlways. A message that passes is built by formatMessage, which turns String[]
 * arguments into single strings through joinArray before String.format runs.
 */
package com.vivo.mobilead.antifraud.util;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.util.Log;

public final class DebugLogger {
    /**
     * Set once at class load by passing the decoded value through StringCodec.decrypt, so that
     * value must be even-length hex or class initialisation throws.
     */
    public static String tag = StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 42));
    /**
     * A method logs only when this is at or below its constant, so the default 5 lets warn and
     * error through.
     */
    private static int level = 5;
    /**
     * While this stays false, only errorAlways can write anything.
     */
    private static boolean enabled = false;

    // Expands String[] arguments, formats the message and prefixes it with the current thread id.
    private static String formatMessage(String format, Object... args) {
        // The varargs array is changed in place, so an array the caller passed explicitly is
        // changed too.
        for (int i = 0; i < args.length; ++i) {
            Object arg = args[i];
            if (arg instanceof String[]) {
                args[i] = joinArray((String[]) arg);
            }
        }

        format = String.format(format, args);
        // The result is a prefix, the thread id, a separator and then the formatted text.
        return StringDecoder.decrypt2(new byte[]{}, 144) + Thread.currentThread().getId() + StringDecoder.decrypt2(new byte[]{}, 168) + format;
    }

    private static String joinArray(String[] values) {
        if (values.length == 0) {
            return StringDecoder.decrypt2(new byte[]{}, 117);
        } else {
            StringBuilder builder = new StringBuilder(StringDecoderB.decrypt2(new byte[]{}, 161));
            // The last element is added after the loop so the separator only goes between
            // elements, e.g. {"a","b","c"} gives opening, a, sep, b, sep, c, closing.
            int last = values.length - 1;

            for (int i = 0; i < last; ++i) {
                builder.append(values[i]);
                builder.append(StringDecoder.decrypt2(new byte[]{}, 166));
            }

            builder.append(values[last]);
            builder.append(StringDecoderB.decrypt2(new byte[]{}, 248));
            return builder.toString();
        }
    }

    private static void setEnabled(boolean value) {
        enabled = value;
    }

    private static void setLevel(int value) {
        level = value;
    }

    // Logs regardless of the enabled flag.
    private static void errorAlways(String logTag, String format, Object... args) {
        // Only the threshold is checked here.
        if (level <= 6) {
            Log.e(logTag, formatMessage(format, args));
        }
    }

    public static void error(String logTag, String format, Object... args) {
        if (enabled && level <= 6) {
            Log.e(logTag, formatMessage(format, args));
        }
    }

    public static void warn(String logTag, String format, Object... args) {
        if (enabled && level <= 5) {
            Log.w(logTag, formatMessage(format, args));
        }
    }

    public static void info(String logTag, String format, Object... args) {
        if (enabled && level <= 4) {
            Log.i(logTag, formatMessage(format, args));
        }
    }

    public static void debug(String logTag, String format, Object... args) {
        if (enabled && level <= 3) {
            Log.d(logTag, formatMessage(format, args));
        }
    }

    private static void verbose(String logTag, String format, Object... args) {
        if (enabled && level <= 2) {
            Log.v(logTag, formatMessage(format, args));
        }
    }

    public static void printStackTrace(Throwable throwable) {
        // When the switch is off, the throwable is never touched, so even a null one is ignored.
        if (enabled) {
            throwable.printStackTrace();
        }
    }
}
