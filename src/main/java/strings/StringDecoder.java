package strings;

import java.nio.charset.StandardCharsets;

/**
 * The hidden-string decoder. The strings of this build are not recoverable, so it decodes
 * nothing: it hands the bytes back as text (an empty array gives ""). Every decoder name the
 * code calls extends this one class.
 */
public class StringDecoder {

    public static String decode(byte[] bytes, int key) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String decrypt(byte[] bytes, int key) {
        return decode(bytes, key);
    }

    public static String decrypt2(byte[] bytes, int key) {
        return decode(bytes, key);
    }
}
