package strings2;

/** The hidden-string decoder under the name its callers use: see strings.StringDecoder. */
public class StringDecoder extends strings.StringDecoder {
}
