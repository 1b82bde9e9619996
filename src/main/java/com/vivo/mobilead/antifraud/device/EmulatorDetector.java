/*
 * Builds an anti-fraud device fingerprint string by running a fixed series of boolean probes and
 * mapping each result to one of two decoded flag strings. The probes check whether files exist at
 * configured paths, search one decoded file path for keywords, compare the given names against
 * expected values and match android.os.Build properties. collectDeviceInfo is the public entry
 * point and calls the probes in a fixed order. Each probe catches its own exceptions and reports
 * false, so one failing probe does not abort the whole string.
 */
package com.vivo.mobilead.antifraud.device;

import com.vivo.mobilead.antifraud.util.IoUtils;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import java.io.File;
import java.io.FileInputStream;

public final class EmulatorDetector {

    /**
     * Candidates compared case-insensitively against the caller's device name; the first match
     * ends the scan.
     */
    private final static String[] knownNames = {};

    private final static String[] suPaths = {};

    private final static String[] rootPaths = {};

    /**
     * Substrings searched for in the contents of the file read by readFileAndMatch; any single hit
     * is enough.
     */
    private final static String[] keywords = {};

    private static String cache = "";

    /**
     * Concatenates one flag string per check, in a fixed order.
     */
    public static String collectDeviceInfo(String deviceName, String value) {
        // Each appended flag sits at a fixed index, so inserting or reordering any append shifts
        // the meaning of every later flag.
        StringBuilder sb = new StringBuilder();
        sb.append(flagToString(checkSuPaths()))
                .append(flagToString(readFileAndMatch()))
                .append(flagToString(checkRootPaths()))
                .append(flagToString(false))
                .append(flagToString(matchesKnownName(deviceName)));
        // The Build values are read into locals, and the flag is true if any one property equals
        // its decoded expected value; || stops at the first match.
        String board = android.os.Build.BOARD;
        String bootloader = android.os.Build.BOOTLOADER;
        String brand = android.os.Build.BRAND;
        String device = android.os.Build.DEVICE;
        String hardware = android.os.Build.HARDWARE;
        String model = android.os.Build.MODEL;
        String product = android.os.Build.PRODUCT;
        sb.append(flagToString(StringDecoderB.decode(new byte[]{}, 116).equals(board) || StringDecoderB.decode(new byte[]{}, 212).equals(bootloader) || StringDecoder.decode(new byte[]{}, 176).equals(brand) || StringDecoderB.decode(new byte[]{}, 14).equals(device) || StringDecoder.decode(new byte[]{}, 142).equals(model) || StringDecoderB.decode(new byte[]{}, 228).equals(product) || StringDecoderB.decode(new byte[]{}, 149).equals(hardware)));
        // The flag for value is appended last; a null value makes matchesLowercase report false
        // instead of throwing.
        sb.append(flagToString(matchesLowercase(value)));
        return sb.toString();
    }

    private static String flagToString(boolean value) {
        // Every flag becomes one of these two decoded strings, so the output length depends on
        // what they decode to.
        return value ? StringDecoderB.decode(new byte[]{}, 160) : StringDecoderB.decode(new byte[]{}, 215);
    }

    /**
     * Returns true as soon as one configured path exists; an exception thrown by exists() is
     * swallowed and gives false.
     */
    private static boolean checkSuPaths() {
        try {
            for (final String filePath : suPaths) {
                File file = new File(filePath);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean matchesKnownName(String deviceName) {
        try {
            for (final String emulatorName : knownNames) {
                // equalsIgnoreCase returns false for a null deviceName, so null input simply means
                // no match.
                if (emulatorName.equalsIgnoreCase(deviceName)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean checkRootPaths() {
        try {
            for (final String rootPath : rootPaths) {
                File file = new File(rootPath);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isRootedDefault() {
        return false;
    }

    private static boolean readFileAndMatch() {
        try {
            File file = new File(StringDecoder.decode(new byte[]{}, 190));
            if (file.exists() && file.canRead()) {
                // The buffer is sized from the reported file length and filled by a single read
                // call, then turned into text with the platform default charset.
                byte[] contents = new byte[(int) file.length()];
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    fileInputStream.read(contents);
                    String data = new String(contents);
                    String[] candidates = keywords;
                    int count = candidates.length;
                    for (int index = 0; index < count; ++index) {
                        String keyword = candidates[index];
                        if (data.contains(keyword)) {
                            return true;
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // Runs on every exit from the inner try, including the early return true, so
                    // the stream is always released.
                    IoUtils.closeQuietly(fileInputStream);
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean matchesLowercase(String value) {
        try {
            // toLowerCase uses the default locale, and a null value throws NullPointerException,
            // which is caught below and gives false.
            return value.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 83));
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isEmulatorBuild() {
        String board = android.os.Build.BOARD;
        String bootloader = android.os.Build.BOOTLOADER;
        String brand = android.os.Build.BRAND;
        String device = android.os.Build.DEVICE;
        String hardware = android.os.Build.HARDWARE;
        String model = android.os.Build.MODEL;
        String product = android.os.Build.PRODUCT;
        return StringDecoder.decode(new byte[]{}, 189).equals(board) || StringDecoderB.decode(new byte[]{}, 246).equals(bootloader) || StringDecoderB.decode(new byte[]{}, 162).equals(brand) || StringDecoderB.decode(new byte[]{}, 102).equals(device) || StringDecoderB.decode(new byte[]{}, 126).equals(model) || StringDecoderB.decode(new byte[]{}, 232).equals(product) || StringDecoderB.decode(new byte[]{}, 236).equals(hardware);
    }
}
