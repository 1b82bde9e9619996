package app.strings2;

/** The hidden-string decoder under the name its callers use: see strings.StringDecoder. */
public class TextDecoder extends strings.StringDecoder {
}
