/*
 * Provides string helpers: null and blank checks, id generation, and a reversible encoding that
 * inverts every byte and writes it as hex. decrypt runs hexToBytes and then bitwiseNot. encrypt
 * runs bitwiseNot and then the same unsigned hex loop as bytesToHex, so the two undo each other.
 * Both convert text with the platform default charset, so a round trip needs the same charset on
 * both sides.
 */
package com.vivo.mobilead.antifraud.util;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

public final class StringCodec {
    public static String generateId() {
        // Combines the current millisecond time with a random number from 0 to 99999; Locale.CHINA
        // fixes how the numbers are formatted.
        return String.format(Locale.CHINA, StringDecoderB.decrypt2(new byte[]{}, 152), System.currentTimeMillis(), new Random().nextInt(100000));
    }

    private static String randomLowerString(int length) {
        char[] chars = new char[length];
        Random random = new Random();

        for (int i = 0; i < length; ++i) {
            // 97 plus a value from 0 to 25 gives a lowercase letter from 'a' to 'z'.
            chars[i] = (char) (97 + random.nextInt(26));
        }

        return new String(chars);
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length << 1);
        byte[] source = bytes;
        int count = bytes.length;

        for (int i = 0; i < count; ++i) {
            int value;
            // Adds 256 to a negative byte to get its unsigned value, e.g. -1 becomes 255, which
            // prints as "ff".
            for (value = source[i]; value < 0; value += 256) {
            }

            // Integer.toString gives a single digit for values below 16, so a fixed decoded prefix
            // is added before those.
            if (value < 16) {
                builder.append(StringDecoder.decrypt2(new byte[]{}, 11));
            }

            builder.append(Integer.toString(value, 16));
        }

        return builder.toString();
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    private static boolean isBlank(String value) {
        // Trimming first makes a whitespace-only string count as blank, and a null stays null,
        // which isEmpty treats as empty.
        return isEmpty(trimNullable(value));
    }

    private static boolean isNotBlank(String value) {
        return !isEmpty(trimNullable(value));
    }

    public static boolean equals(String first, String second) {
        // Returns true when both values are null.
        return TextUtils.equals(first, second);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String trimNullable(String value) {
        return value == null ? null : value.trim();
    }

    private static byte[] bitwiseNot(byte[] bytes) {
        byte[] result = new byte[bytes.length];

        for (int i = 0; i < bytes.length; ++i) {
            // Flipping every bit twice restores the original byte, e.g. 0x41 becomes 0xBE and
            // back, which is why encrypt and decrypt are inverses.
            result[i] = (byte) (~bytes[i]);
        }

        return result;
    }

    private static byte[] hexToBytes(String hex) {
        byte[] chars = hex.getBytes();
        byte step = 2;
        int length = chars.length;
        // With an odd length the final pair reaches past the end and the String constructor
        // throws.
        byte[] result = new byte[length / step];

        for (int i = 0; i < length; i += step) {
            String pair = new String(chars, i, step);
            // Two hex digits parse to 0 to 255, and the byte cast wraps 128 to 255 into negatives,
            // e.g. "be" gives 190, stored as -66.
            result[i / 2] = (byte) Integer.parseInt(pair, 16);
        }

        return result;
    }

    // Inverts every byte of the string and encodes the result as hex.
    private static String encrypt(String text) {
        byte[] inverted = bitwiseNot(text.getBytes());
        StringBuilder builder = new StringBuilder(inverted.length << 1);
        byte[] source = inverted;
        int count = inverted.length;

        for (int i = 0; i < count; ++i) {
            int value;
            for (value = source[i]; value < 0; value += 256) {
            }

            if (value < 16) {
                builder.append(StringDecoder.decrypt2(new byte[]{}, 205));
            }

            builder.append(Integer.toString(value, 16));
        }

        return builder.toString();
    }

    // Decodes the hex string and inverts every byte.
    public static String decrypt(String hex) {
        // Input that is not hex makes parseInt throw a NumberFormatException.
        return new String(bitwiseNot(hexToBytes(hex)));
    }
}
