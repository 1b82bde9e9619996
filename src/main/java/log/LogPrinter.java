/*
 * Android logcat sink that decides for each message whether to print it, then writes it under a
 * prefixed tag. A message is dropped only when its tag is not whitelisted, debug output is off,
 * and neither the global tag nor the message tag is loggable at that priority. When the global tag
 * is loggable, the caller's simple class name, method and line number are prepended to the
 * message. The whitelist is static and shared by all instances.
 */
package log;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class LogPrinter implements LogListener {
    /**
     * Used as a set: only the keys matter, every value is an empty string, and entries are never
     * removed.
     */
    public static HashMap<String, String> tagWhitelist = new HashMap<>();
    /**
     * Defaults to true, so every message with a non-empty tag prints until debug output is
     * switched off.
     */
    public boolean debugEnabled = true;
    public String tagPrefix = StringDecoderB.decode(new byte[]{}, 62);
    public String globalTag = StringDecoderB.decode(new byte[]{}, 227);

    /**
     * Null or empty lists are ignored, and a duplicate tag simply overwrites the same key.
     */
    public static void addWhitelist(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                tagWhitelist.put(tags.get(i), "");
            }
        }
    }

    @Override
    public void print(int priority, String tag, String msg, Throwable t) {
        // A null or empty tag drops the message before any other check.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // On API 25 and below, a tag longer than 23 bytes is replaced with a fixed decoded tag,
        // because Log.isLoggable rejects longer tags on those versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && tag.getBytes().length > 23) {
            tag = StringDecoder.decrypt2(new byte[]{}, 220);
        }
        boolean isLoggable = Log.isLoggable(globalTag, priority);
        boolean isLoggableTag = Log.isLoggable(tag, priority);
        if (tagWhitelist != null && !tagWhitelist.containsKey(tag) && !debugEnabled && !isLoggable && !isLoggableTag) {
            return;
        }
        if (isLoggable) {
            // 打印行号+方法名
            StackTraceElement traceElement = Thread.currentThread().getStackTrace()[5];
            String callerClassName = traceElement.getClassName();
            String callerMethodName = traceElement.getMethodName();
            int callerLineNumber = traceElement.getLineNumber();
            // Keeps the part of the fully qualified class name after the last occurrence of a
            // decoded separator.
            String simpleClassName = callerClassName.substring(callerClassName.lastIndexOf(StringDecoder.decrypt2(new byte[]{}, 4)) + 1);
            msg = simpleClassName + StringDecoder.decrypt2(new byte[]{}, 70) + callerMethodName + StringDecoder.decrypt2(new byte[]{}, 219) + callerLineNumber + StringDecoder.decrypt2(new byte[]{}, 75) + msg;
        }
        // The prefix is added only after the checks above, which all use the unprefixed tag.
        tag = tagPrefix + tag;
        switch (priority) {
            case Log.INFO:
                Log.i(tag, msg, t);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, t);
                break;
            case Log.ERROR:
                Log.e(tag, msg, t);
                break;
            case Log.WARN:
                Log.w(tag, msg, t);
                break;
            case Log.VERBOSE:
                Log.v(tag, msg, t);
                break;
            // Unknown priorities are logged at info level, and the throwable is dropped.
            default:
                Log.i(tag, msg);
                break;
        }
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }
}
