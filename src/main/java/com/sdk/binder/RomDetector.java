/*
 * Works out which ROM family the device runs and a version string for it, then caches the result
 * for the life of the process. getRomInfo lowercases Build.BRAND and Build.MANUFACTURER and walks
 * an ordered chain of key groups through matchesAny. On the first group that matches, it names the
 * ROM after that group's first key and asks getSystemProperty for a version. getSystemProperty
 * tries several property sources in turn and keeps one reflective Method in a static field that it
 * fills under the class lock.
 */
package com.sdk.binder;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Holds only static state and static methods, so detection runs once per class loader and every
 * caller shares the result.
 */
public final class RomDetector {
    /**
     * Filled at most once, and only when the reflective lookup succeeds. After a failed lookup it
     * stays null, so every later getSystemProperty call tries the lookup again.
     */
    public static Method systemPropMethod;
    /**
     * Key groups are tried in declaration order, and a group's first entry becomes romName. A
     * group with zero entries never matches, because matchesAny returns false when it has no keys
     * to check.
     */
    public static final String[] brandKeysFirst = {};
    public static final String[] brandKeysSecond = {StringDecoderB.decode(new byte[]{}, 83)};
    public static final String[] brandKeysThird = {};
    public static final String[] brandKeysFourth = {};
    public static final String[] brandKeysFifth = {};
    public static final String[] brandKeysSixth = {};
    public static final String[] brandKeysSeventh = {StringDecoderB.decode(new byte[]{}, 23)};
    public static final String[] brandKeysEighth = {};
    public static final String[] brandKeysNinth = {};
    public static final String[] brandKeysTenth = {};
    public static final String[] brandKeysEleventh = {StringDecoderB.decode(new byte[]{}, 131), 
            StringDecoder.decrypt2(new byte[]{}, 71)};
    public static final String[] brandKeysTwelfth = {};
    public static final String[] brandKeysThirteenth = {};
    public static final String[] brandKeysFourteenth = {};
    public static final String[] brandKeysFifteenth = {};
    public static final String[] brandKeysSixteenth = {};
    public static final String[] brandKeysSeventeenth = {StringDecoderB.decode(new byte[]{}, 83)};
    public static final String[] brandKeysEighteenth = {};
    public static final String[] brandKeysNineteenth = {};
    public static final String[] brandKeysTwentieth = {};
    /**
     * Null until the first getRomInfo call. After that call, the same object is returned to every
     * caller.
     */
    public static RomInfo cachedInfo;

    /**
     * Plain holder whose fields are written only by getRomInfo. Callers get the shared cached
     * instance, so changing a field here changes what every later caller sees.
     */
    public static class RomInfo {
        public String romName;
        public String romVersion;

        @Override
        public String toString() {
            return StringDecoder.decrypt2(new byte[]{}, 47) + romName + StringDecoder.decrypt2(new byte[]{}, 220) + romVersion + StringDecoder.decrypt2(new byte[]{}, 19);
        }
    }

    /**
     * Runs detection on its first use. Returns true when the detected name equals the second
     * group's first key, as set by the second branch.
     */
    public static boolean isVendorRom() {
        return brandKeysSecond[0].equals(getRomInfo().romName);
    }

    public static RomInfo getRomInfo() {
        if (cachedInfo != null) {
            return cachedInfo;
        }
        // Assigned before the branches fill it in; the early return above hands this same object
        // back on every later call.
        cachedInfo = new RomInfo();
        // Default that is kept when Build.BRAND is empty or reading it throws. Otherwise the value
        // is lowercased, so keys can match it only in lowercase form.
        String brand = StringDecoderB.decode(new byte[]{}, 247);
        try {
            String buildBrand = Build.BRAND;
            if (!TextUtils.isEmpty(buildBrand)) {
                brand = buildBrand.toLowerCase();
            }
        } catch (Throwable ignored) {
        }
        String manufacturer = StringDecoderB.decode(new byte[]{}, 78);
        try {
            String buildManufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(buildManufacturer)) {
                manufacturer = buildManufacturer.toLowerCase();
            }
        } catch (Throwable ignored) {
        }
        // Order decides ties. If the brand contains a key from the second group and the
        // manufacturer contains one from the seventh, the second group wins because it is checked
        // first.
        if (matchesAny(brand, manufacturer, brandKeysFirst)) {
            cachedInfo.romName = brandKeysFirst[0];
            String displayId = getSystemProperty(StringDecoder.decrypt2(new byte[]{}, 205));
            // split takes a regular expression. A value cut into three pieces yields the second
            // piece as the version. A value with no separator gives a one-element array and is
            // kept whole.
            String[] parts = displayId.split(StringDecoderB.decode(new byte[]{}, 201));
            if (parts.length > 1) {
                cachedInfo.romVersion = parts[1];
            } else {
                cachedInfo.romVersion = displayId;
            }
        } else if (matchesAny(brand, manufacturer, brandKeysSecond)) {
            cachedInfo.romName = brandKeysSecond[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoderB.decode(new byte[]{}, 17));
        } else if (matchesAny(brand, manufacturer, brandKeysThird)) {
            cachedInfo.romName = brandKeysThird[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decrypt2(new byte[]{}, 40));
        } else if (matchesAny(brand, manufacturer, brandKeysFourth)) {
            cachedInfo.romName = brandKeysFourth[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decrypt2(new byte[]{}, 63));
        } else if (matchesAny(brand, manufacturer, brandKeysFifth)) {
            cachedInfo.romName = brandKeysFifth[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decrypt2(new byte[]{}, 27));
        } else if (matchesAny(brand, manufacturer, brandKeysSixth)) {
            cachedInfo.romName = brandKeysSixth[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decrypt2(new byte[]{}, 49));
        } else if (matchesAny(brand, manufacturer, brandKeysSeventh)) {
            cachedInfo.romName = brandKeysSeventh[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoderB.decode(new byte[]{}, 186));
        } else if (matchesAny(brand, manufacturer, brandKeysEighth)) {
            cachedInfo.romName = brandKeysEighth[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoder.decrypt2(new byte[]{}, 207));
        } else if (matchesAny(brand, manufacturer, brandKeysNinth)) {
            cachedInfo.romName = brandKeysNinth[0];
            cachedInfo.romVersion = getSystemProperty(StringDecoderB.decode(new byte[]{}, 252));
        } else if (matchesAny(brand, manufacturer, brandKeysTenth)) {
            cachedInfo.romName = brandKeysTenth[0];
            // An empty key makes getSystemProperty return the empty string at once, so this branch
            // and the ones below it set romVersion to "" without querying anything.
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, brandKeysEleventh)) {
            cachedInfo.romName = brandKeysEleventh[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, brandKeysTwelfth)) {
            cachedInfo.romName = brandKeysTwelfth[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, brandKeysThirteenth)) {
            cachedInfo.romName = brandKeysThirteenth[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, brandKeysFourteenth)) {
            cachedInfo.romName = brandKeysFourteenth[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, brandKeysFifteenth)) {
            cachedInfo.romName = brandKeysFifteenth[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, brandKeysSixteenth)) {
            cachedInfo.romName = brandKeysSixteenth[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, brandKeysSeventeenth)) {
            cachedInfo.romName = brandKeysSeventeenth[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, brandKeysEighteenth)) {
            cachedInfo.romName = brandKeysEighteenth[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, brandKeysNineteenth)) {
            cachedInfo.romName = brandKeysNineteenth[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (matchesAny(brand, manufacturer, brandKeysTwentieth)) {
            cachedInfo.romName = brandKeysTwentieth[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else {
            // No group matched, so the lowercased manufacturer, or its default, becomes the ROM
            // name.
            cachedInfo.romName = manufacturer;
            cachedInfo.romVersion = getSystemProperty("");
        }
        return cachedInfo;
    }

    /**
     * Case-sensitive substring test on both inputs. For example, brand "acme" with key "cm"
     * returns true. Zero keys return false.
     */
    public static boolean matchesAny(String brand, String manufacturer, String... keys) {
        for (String key : keys) {
            if (brand.contains(key) || manufacturer.contains(key)) {
                return true;
            }
        }
        return false;
    }

    // Tries a reflective lookup first, then a shell command, then the system properties file,
    // then a second reflective lookup; falls back to the display id.
    public static String getSystemProperty(String key) {
        String result;
        BufferedReader reader;
        result = "";
        // Returns before the display fallback below, so an empty or null key always yields "".
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        // The class lock keeps two threads from both running the lookup and writing the field at
        // once. The field is read outside the lock afterwards.
        synchronized (RomDetector.class) {
            if (systemPropMethod == null) {
                Method method = null;
                String methodName = StringDecoderB.decode(new byte[]{}, 64);
                Class<?>[] paramTypes = {String.class};
                try {
                    method = Build.class.getDeclaredMethod(methodName, paramTypes);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if (method != null) {
                    // Needed because the method is looked up with getDeclaredMethod and may not be
                    // public.
                    method.setAccessible(true);
                    systemPropMethod = method;
                }
            }
        }
        if (systemPropMethod != null) {
            try {
                // Static target, so the receiver is null. An empty result or any exception falls
                // through to the shell step instead of returning.
                String value = (String) systemPropMethod.invoke(null, key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Exception ignored) {
            }
        }
        String cmd;
        if (!TextUtils.isEmpty(key)) {
            reader = null;
            try {
                // Runtime.exec(String) splits the command on whitespace, so the key is passed as
                // its own argument.
                cmd = StringDecoder.decrypt2(new byte[]{}, 185) + key;
                Process process = Runtime.getRuntime().exec(cmd);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                // Only the first line of output is used. A null at end of stream becomes "" so the
                // empty check below can trigger the file fallback.
                result = reader.readLine();
                if (result == null) {
                    result = "";
                }
            } catch (IOException e) {
                result = "";
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (TextUtils.isEmpty(result)) {
                // The file sits under the system root directory, and try-with-resources closes the
                // stream. A missing file or a parse failure leaves result empty.
                try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decrypt2(new byte[]{}, 136)))) {
                    Properties props = new Properties();
                    props.load(in);
                    // The "" default keeps result non-null when the file lacks the key.
                    result = props.getProperty(key, "");
                } catch (Exception ignored) {
                }
                // This second reflective route is tried only below API 28 and only when every
                // earlier source gave nothing.
                if (TextUtils.isEmpty(result) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    try {
                        Class<?> systemPropertiesClass = Class.forName(StringDecoder.decrypt2(new byte[]{}, 177));
                        String getterName = StringDecoderB.decode(new byte[]{}, 112);
                        // Calls the two-argument getter with "" as its default. The class object
                        // passed as receiver is ignored for a static method.
                        result = (String) systemPropertiesClass.getMethod(getterName, String.class, String.class).invoke(systemPropertiesClass, key, "");
                    } catch (Exception ignored) {
                        result = "";
                    }
                }
            }
        }
        // An empty result, or one equal to this specific value, is replaced by the lowercased
        // Build.DISPLAY when that is non-empty.
        if (TextUtils.isEmpty(result) || result.equals(StringDecoder.decrypt2(new byte[]{}, 245))) {
            try {
                String display = Build.DISPLAY;
                if (!TextUtils.isEmpty(display)) {
                    result = display.toLowerCase();
                }
            } catch (Throwable ignored) {
            }
        }
        // Last resort, used only when the display value was also empty or could not be read.
        if (TextUtils.isEmpty(result)) {
            result = StringDecoder.decrypt2(new byte[]{}, 163);
        }
        return result;
    }
}
