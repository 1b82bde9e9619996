/*
 * Hashes a string's default-charset bytes with a MessageDigest whose algorithm name is decoded at
 * runtime, and returns the digest as lowercase hexadecimal, two characters per byte.
 */
package com.vivo.mobilead.request;

import strings.StringDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestHelper {
    public static final String digestHex(String content) throws NoSuchAlgorithmException {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = content.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance(StringDecoder.decrypt2(new byte[]{101, 106, 52, 76, 10}, 55));
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The shift and the 0xf mask pick the high nibble, then the low one, so a byte
                // 0xA7 writes 'A' then '7', lowered later to "a7".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str).toLowerCase();

        } catch (Exception e) {
            // Any failure, such as an unknown algorithm name, reaches the caller unchanged.
            throw e;
        }
    }
}
