package app.support;

public final class StringCodec {
    public static String decode(String str) {
        byte[] bytes = BytesCodec.decode(str);
        return bytes != null ? new String(bytes) : "";
    }

    public static String encode(String str) {
        return BytesCodec.encode(str.getBytes());
    }
}
