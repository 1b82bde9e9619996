package strings;

/** The hidden-string decoder under the name its callers use: see strings.StringDecoder. */
public class AltStringDecoder extends strings.StringDecoder {
}
