package app.support;

/** The hidden-string decoder under the name its callers use: see strings.StringDecoder. */
public class AesDecoder extends strings.StringDecoder {
}
