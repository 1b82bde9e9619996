package strings;

/** The hidden-string decoder under another name its callers use: strings.StringDecoder. */
public class StringDeobfuscator extends StringDecoder {
}
