package app.strings2;

/** The hidden-string decoder under the name its callers use: see strings.StringDecoder. */
public class StringDecoder extends strings.StringDecoder {

    /** Declared here as well: Kotlin callers reach no static member through a subclass. */
    public static String decode(byte[] bytes, int key) {
        return strings.StringDecoder.decode(bytes, key);
    }
}
