/*
 * Converts between text and BytesCodec's string form using the platform default charset. A null
 * decode result becomes "".
 */
package app.support;

public final class StringCodec {
    public static String decode(String encoded) {
        byte[] bytes = BytesCodec.decode(encoded);
        return bytes != null ? new String(bytes) : "";
    }

    public static String encode(String text) {
        return BytesCodec.encode(text.getBytes());
    }
}
