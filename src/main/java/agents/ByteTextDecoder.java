package agents;

/** The hidden-string decoder under the name its callers use: see strings.StringDecoder. */
public class ByteTextDecoder extends strings.StringDecoder {
}
