/*
 * Static logging entry points that all funnel into write, which passes a priority, a tag, the
 * message as text and an optional throwable to LogManager's single instance. The many methods
 * differ only in the android.util.Log priority they pick and whether they take a tag or a
 * throwable; calls without a tag pass an empty one. A RuntimeException raised while logging is
 * swallowed inside write, so it never reaches the caller.
 */
package support;

import android.util.Log;

import log.LogManager;

/**
 * The app's logger. Every name the code logs through (the levels under their several spellings)
 * hands on to log.LogManager; the other logger classes extend this one.
 */
public class Logger {

    /**
     * When msg is itself a Throwable and no t was given, it also serves as the throwable so its
     * stack trace is logged; the text comes from String.valueOf, so a null msg logs as "null".
     */
    protected static void write(int priority, String tag, Object msg, Throwable t) {
        if (msg instanceof Throwable && t == null) {
            t = (Throwable) msg;
        }
        try {
            LogManager.getInstance().log(priority, tag, String.valueOf(msg), t);
        } catch (RuntimeException e) {
            // LogPrinter cuts the caller's class name at a hidden separator that now reads "":
            // a log line must not take its caller down with it.
        }
    }

    public static void logVerbose(String tag, Object msg) { write(Log.VERBOSE, tag, msg, null); }

    public static void logDebug(String tag, Object msg) { write(Log.DEBUG, tag, msg, null); }

    public static void logInfo(String tag, Object msg) { write(Log.INFO, tag, msg, null); }

    /**
     * Notice has no level of its own and is logged at WARN.
     */
    public static void logNotice(String tag, Object msg) { write(Log.WARN, tag, msg, null); }

    public static void logError(String tag, Object msg) { write(Log.ERROR, tag, msg, null); }

    public static void logThrowable(String tag, Object msg) { write(Log.ERROR, tag, msg, null); }

    public static void logThrowable(String tag, Object msg, Throwable t) { write(Log.ERROR, tag, msg, t); }

    public static void log(String tag, Object msg) { write(Log.DEBUG, tag, msg, null); }

    public static void d(String tag, Object msg) { write(Log.DEBUG, tag, msg, null); }

    public static void d(String tag, Object msg, Throwable t) { write(Log.DEBUG, tag, msg, t); }

    public static void i(String tag, Object msg) { write(Log.INFO, tag, msg, null); }

    public static void i(String tag, Object msg, Throwable t) { write(Log.INFO, tag, msg, t); }

    public static void w(String tag, Object msg) { write(Log.WARN, tag, msg, null); }

    public static void w(String tag, Object msg, Throwable t) { write(Log.WARN, tag, msg, t); }

    public static void e(String tag, Object msg) { write(Log.ERROR, tag, msg, null); }

    public static void e(String tag, Object msg, Throwable t) { write(Log.ERROR, tag, msg, t); }

    public static void debug(String tag, Object msg) { write(Log.DEBUG, tag, msg, null); }

    public static void info(String tag, Object msg) { write(Log.INFO, tag, msg, null); }

    public static void error(String tag, Object msg) { write(Log.ERROR, tag, msg, null); }

    public static void error(String tag, Object msg, Throwable t) { write(Log.ERROR, tag, msg, t); }

    public static void print(String tag, Object msg) { write(Log.INFO, tag, msg, null); }

    public static void log(Object msg) { write(Log.DEBUG, "", msg, null); }

    public static void logTag(String tag, Object msg) { write(Log.DEBUG, tag, msg, null); }

    public static void logFormat(Object msg) { write(Log.DEBUG, "", msg, null); }

    /**
     * With no args the format is logged unchanged, so a stray % in it cannot fail. If
     * String.format throws, the raw format is logged followed by the args from Arrays.toString:
     * ("n=%d", "x") fails on the type and logs "n=%d [x]".
     */
    public static void logFormatTag(String tag, String format, Object... args) {
        String msg;
        try { msg = args == null || args.length == 0 ? format : String.format(format, args); }
        catch (RuntimeException e) { msg = format + " " + java.util.Arrays.toString(args); }
        write(Log.DEBUG, tag, msg, null);
    }

    public static void logWithError(String tag, Object msg, Throwable t) { write(Log.ERROR, tag, msg, t); }
}
