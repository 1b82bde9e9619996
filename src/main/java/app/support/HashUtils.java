/*
 * Hashes strings with MessageDigest and writes the digest bytes as hexadecimal text. hashToHex
 * encodes through the HEX_DIGITS table via bytesToHex and byteToHex, while md5 and shortDigest
 * format each byte themselves. On failure hashToHex gives null and the other two give an empty
 * string.
 */
package app.support;

import java.security.MessageDigest;

import app.support.AesDecoder;
import stringtable.StringDecoder;

public final class HashUtils {
    /**
     * byteToHex picks entry n / 16 and then n % 16, so the table needs exactly 16 entries in
     * nibble order.
     */
    public static final String[] HEX_DIGITS = new String[]{
            StringDecoder.decrypt(new byte[]{69 },117), AesDecoder.decrypt(new byte[]{},122),
            StringDecoder.decrypt(new byte[]{ -90 },148), AesDecoder.decrypt(new byte[]{},51), StringDecoder.decrypt(new byte[]{ -26 },210), StringDecoder.decrypt(new byte[]{ -61 },246),
            AesDecoder.decrypt(new byte[]{},178), StringDecoder.decrypt(new byte[]{27},44), StringDecoder.decrypt(new byte[]{ -64},248), StringDecoder.decrypt(new byte[]{ -83},148),
            StringDecoder.decrypt(new byte[]{68}, 37), StringDecoder.decrypt(new byte[]{ -92},198), StringDecoder.decrypt(new byte[]{62},93), AesDecoder.decrypt(new byte[]{},207),
            AesDecoder.decrypt(new byte[]{}, 124), AesDecoder.decrypt(new byte[]{}, 113)
    };

    public static String hashToHex(String input) {
        String digest = null;
        try {
            // Any exception, including a null input here, leaves digest null, so callers get null
            // instead of an error; getBytes uses the platform default charset.
            String origin = new String(input);
            MessageDigest algorithm = MessageDigest.getInstance(AesDecoder.decrypt(new byte[]{},48));
            byte[] hashBytes = algorithm.digest(origin.getBytes());
            digest = bytesToHex(hashBytes);
        } catch (Exception e) {
        }
        return digest;
    }

    /** MD5 digest of the text's bytes as 32 lower-case hex characters ("" if the digest is unavailable). */
    public static String md5(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The mask after the shift undoes sign extension: byte 0xAB (-85) shifted right
                // gives -6, and & 0xF gives 10, written as 'a'.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String byteToHex(byte b) {
        int n = b;
        // Maps the signed byte onto 0..255: -1 becomes 255, giving indexes 15 and 15.
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String bytesToHex(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    public static String shortDigest(String key) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance(StringDecoder.decrypt(new byte[]{ -35, -103, -84},144));
            byte[] digest = algorithm.digest(key.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex characters per byte
                builder.append(Integer.toHexString((0xFF & b) | 0xFFFFFF00).substring(6));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
