/*
 * Finds a label for the app's UID and hands it to a callback. getUidLabel runs a shell command and
 * parses a number from the last tagged part of its output, falling back to the application's UID
 * from AppContextHolder. lookupUidLabel turns the UID into a label, by formatting it on API 28 and
 * later, or through a static object reached by reflection on API 27 and below. collectUid reports
 * the label only after a second command gives non-empty output, and it swallows every failure.
 */
package com.vivo.mobilead.antifraud.device;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.UidCallback;
import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public final class UidInfoCollector {

    private static String getUidLabel() {
        int uid = 0;
        try {
            String output = execCommand(StringDecoderB.decode(new byte[]{-42, -73, -61, -29, -52, -68, -50,
                    -95, -62, -19, -98, -5, -105, -15, -34, -67, -38, -88, -57, -78, -62}, 181));

            if (!TextUtils.isEmpty(output)) {
                String startTag = StringDecoder.decrypt2(new byte[]{}, 48);
                String endTag = StringDecoderB.decode(new byte[]{}, 67);
                // Both tags are searched from the end, so the last occurrence wins, and the number
                // starts 4 characters after the start of the start tag.
                int startIdx = output.lastIndexOf(startTag);
                int endIdx = output.lastIndexOf(endTag);
                if (startIdx >= 0) {
                    int from = startIdx + 4;
                    // With no end tag (or one at index 0) the slice runs to the end of the output;
                    // an end tag before from makes substring throw, and uid stays 0.
                    int to = endIdx > 0 ? endIdx : output.length();
                    String uidStr = output.substring(from, to).replaceAll(StringDecoder.decrypt2(new byte[]{}, 224), "");
                    // A digit string too long for an int makes Integer.valueOf throw, which also
                    // leaves uid at 0.
                    if (uidStr != null && !uidStr.isEmpty() && isDigitsOnly(uidStr)) {
                        uid = Integer.valueOf(uidStr);
                    }
                }
            }
        } catch (Exception e) {
        }

        // Zero doubles as "not found", so a parsed UID of 0 also falls back to the application's
        // UID.
        if (uid == 0) {
            try {
                Context ctx = AppContextHolder.context;
                if (ctx != null) {
                    uid = ctx.getApplicationInfo().uid;
                }
            } catch (Exception e) {
            }
        }

        if (uid == 0) {
            return null;
        }

        return lookupUidLabel(uid);
    }

    private static String lookupUidLabel(int uid) {
        // On API 28 and later the UID minus 10000 is formatted, e.g. uid 10057 passes 57 to the
        // decoded format.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            return String.format(Locale.CHINA,
                    StringDecoder.decrypt2(new byte[]{}, 158),
                    uid - 10000);
        }
        // A missing entry yields null; only reflection errors fall back to the formatted name.
        try {
            // Reads a static field, calls a method taking the int UID on the object it holds, then
            // reads a declared String field of the returned entry.
            Class targetClass = Class.forName(StringDecoder.decrypt2(new byte[]{}, 122));
            Field staticField = targetClass.getDeclaredField(StringDecoderB.decode(new byte[]{}, 190));
            if (!staticField.isAccessible()) {
                staticField.setAccessible(true);
            }
            Object instance = staticField.get(null);
            if (instance != null) {
                Class instanceClass = instance.getClass();
                Method lookupMethod = instanceClass.getMethod(StringDecoder.decrypt2(new byte[]{}, 172), int.class);
                if (lookupMethod != null) {
                    if (!lookupMethod.isAccessible()) {
                        lookupMethod.setAccessible(true);
                    }
                    Object entry = lookupMethod.invoke(instance, uid);
                    if (entry != null) {
                        // getDeclaredField sees only fields declared on the entry's own class, not
                        // inherited ones.
                        Field valueField = entry.getClass().getDeclaredField(StringDecoderB.decode(new byte[]{}, 32));
                        if (!valueField.isAccessible()) {
                            valueField.setAccessible(true);
                        }
                        return (String) valueField.get(entry);
                    }
                }
            }
            return null;
        } catch (Exception e) {
        }
        // Reached only when reflection throws, and it uses a separately decoded format with the
        // same minus-10000 offset.
        return String.format(Locale.CHINA,
                StringDecoder.decrypt2(new byte[]{}, 173),
                uid - 10000);
    }

    private static String readStream(BufferedInputStream stream) {
        byte[] buffer = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int bytesRead;
            // The loop goes on only while a read fills all 512 bytes, so 700 bytes read as 512 and
            // then 188 are both kept, but a short first read ends it.
            do {
                bytesRead = stream.read(buffer);
                if (bytesRead > 0) {
                    sb.append(new String(buffer, 0, bytesRead));
                }
            } while (bytesRead >= 512);
        } catch (Exception e) {
        }
        return sb.toString();
    }

    private static String execCommand(String cmd) {
        Process process = null;
        BufferedInputStream stream = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            stream = new BufferedInputStream(process.getInputStream());
            // The process is waited for before any output is read.
            process.waitFor();
            return readStream(stream);
        } catch (Exception e) {
        } finally {
            // The stream is closed and the process destroyed on every path; null is returned if
            // exec or waitFor throws.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    public static void collectUid(UidCallback callback) {
        try {
            String label = getUidLabel();
            if (TextUtils.isEmpty(label)) {
                return;
            }
            String output = execCommand(StringDecoderB.decode(new byte[]{}, 243));
            if (TextUtils.isEmpty(output)) {
                return;
            }
            // The parts are only counted, never used; length is 0 only when the output is made up
            // entirely of separator matches.
            String[] parts = output.split(StringDecoder.decrypt2(new byte[]{}, 71));
            if (parts.length <= 0) {
                return;
            }
            // What gets reported is the label from getUidLabel, not anything parsed from this
            // command.
            callback.onUid(label);
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same steps as collectUid, with its own decoded command and separator.
     */
    private static void collectUidFallback(UidCallback callback) {
        try {
            String label = getUidLabel();
            if (TextUtils.isEmpty(label)) {
                return;
            }
            String output = execCommand(StringDecoder.decrypt2(new byte[]{}, 84));
            if (TextUtils.isEmpty(output)) {
                return;
            }
            String[] parts = output.split(StringDecoder.decrypt2(new byte[]{}, 30));
            if (parts.length <= 0) {
                return;
            }
            callback.onUid(label);
        } catch (Exception e) {
        }
    }

    /**
     * Returns false for null or empty input; Character.isDigit also accepts non-ASCII digits.
     */
    private static boolean isDigitsOnly(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
