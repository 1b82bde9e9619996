/*
 * Classifies the device's maker by comparing android.os.Build fields with decoded strings, and
 * reads system properties by reflection. Each isVendorGroup method ORs its tests, so evaluation
 * stops at the first match. isVendorGroupI and the two hasSystemProperty methods also call
 * getSystemProperty, which turns every failure into an empty string and a debug log line. No state
 * is kept, so the methods can be called in any order and from any thread.
 */
package com.vivo.mobilead.device.util;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class DeviceChecks {
    /**
     * Finds a class and a method taking two Strings, both named by decoded strings, then invokes
     * that method with key and defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String result = null;
        try {
            Class<?> klass = Class.forName(StringDecoderB.decrypt2(new byte[]{}, 251));
            String methodName = StringDecoderB.decrypt2(new byte[]{}, 114);
            Method method = klass.getMethod(methodName, new Class[]{String.class, String.class});
            // The Class object is passed as the invoke target; for a static method, invoke ignores
            // the target.
            result = (String) method.invoke(klass, new Object[]{key, defaultValue});
        } catch (Throwable t) {
            // Catching Throwable covers a missing class, a missing method and anything the invoked
            // method throws; result then stays null.
            String msg = StringDecoderB.decrypt2(new byte[]{}, 154) + t;
            DebugLogger.logDebug(msg);
        }
        // Null becomes "" whether the call failed or returned null, so callers can test with
        // TextUtils.isEmpty; defaultValue is not substituted on failure.
        return result == null ? "" : result;
    }

    public static boolean isVendorGroupA() {
        // Both comparisons are exact and case-insensitive, and either field matching is enough.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 83)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 154));
    }

    public static boolean isVendorGroupB() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 13)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 99));
    }

    public static boolean isVendorGroupC() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 2)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 184)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 50));
    }

    public static boolean isVendorGroupD() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 200)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decrypt2(new byte[]{}, 250)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decrypt2(new byte[]{}, 218));
    }

    public static boolean isVendorGroupE() {
        // The DISPLAY test upper-cases the build string and looks for a substring, so a decoded
        // needle containing lowercase letters can never match.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoderB.decrypt2(new byte[]{}, 137)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decrypt2(new byte[]{}, 12)) ||
                Build.DISPLAY.toUpperCase().contains(StringDecoderB.decrypt2(new byte[]{}, 178));
    }

    public static boolean isVendorGroupF() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 186)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decrypt2(new byte[]{}, 115));
    }

    public static boolean isVendorGroupG() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoderB.decrypt2(new byte[]{}, 136)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decrypt2(new byte[]{}, 38));
    }

    public static boolean isVendorGroupH() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 190)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decrypt2(new byte[]{}, 253));
    }

    public static boolean isVendorGroupI() {
        // A non-empty value for the decoded property counts as a match even if no Build field
        // matches; it runs last, so the reflection call happens only after the cheaper comparisons
        // fail.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoderB.decrypt2(new byte[]{}, 207)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 11)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decrypt2(new byte[]{}, 139)) ||
                !TextUtils.isEmpty(getSystemProperty(StringDecoderB.decrypt2(new byte[]{}, 141), ""));
    }

    public static boolean isVendorGroupJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 197)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 210));
    }

    public static boolean isVendorGroupK() {
        String manufacturer = Build.MANUFACTURER;
        // A null or empty manufacturer returns false at once, because the lowercase calls below
        // would fail on null.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // This group is looser than the others: a substring or a prefix of the lower-cased
        // manufacturer counts, so the decoded strings must be lower case to match.
        return manufacturer.toLowerCase().contains(StringDecoderB.decrypt2(new byte[]{}, 72)) ||
                manufacturer.toLowerCase().startsWith(StringDecoderB.decrypt2(new byte[]{}, 28));
    }

    public static boolean isVendorGroupL() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoderB.decrypt2(new byte[]{}, 187)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoderB.decrypt2(new byte[]{}, 218)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 95));
    }

    public static boolean hasSystemPropertyA() {
        // True for any non-empty value, so a missing property and a failed reflection call both
        // give false.
        return !TextUtils.isEmpty(getSystemProperty(StringDecoder.decrypt2(new byte[]{}, 233), ""));
    }

    public static boolean hasSystemPropertyB() {
        // Same rule as hasSystemPropertyA, with a different decoded key.
        return !TextUtils.isEmpty(getSystemProperty(StringDecoderB.decrypt2(new byte[]{}, 234), ""));
    }
}
