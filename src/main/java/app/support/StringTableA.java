package app.support;

/** The hidden-string decoder under the name its callers use: see strings.StringDecoder. */
public class StringTableA extends strings.StringDecoder {
}
