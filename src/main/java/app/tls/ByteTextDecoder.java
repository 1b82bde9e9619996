/*
 * Walks the RFC 2253 text of an X500Principal from left to right, splitting it into type=value
 * attributes. Each value is unescaped and unquoted as it is read. The walk stops at the first
 * attribute whose type matches; RFC 2253 lists the most specific attribute first.
 */
package app.tls;

import javax.security.auth.x500.X500Principal;

/**
 * Reads attribute values out of a certificate's distinguished name (RFC 2253 form), most
 * specific first: getName("cn") gives the common name the hostname check falls back to.
 */
public final class ByteTextDecoder {
    private final String dn;

    public ByteTextDecoder(X500Principal principal) {
        this.dn = principal.getName(X500Principal.RFC2253);
    }

    /** The value of the first (most specific) attribute of that type, or null. */
    public String getName(String attributeType) {
        int pos = 0;
        int length = dn.length();
        while (pos < length) {
            // No further '=' means no more attributes, so the lookup ends without a match.
            int eq = dn.indexOf('=', pos);
            if (eq < 0) {
                return null;
            }
            String type = dn.substring(pos, eq).trim();
            StringBuilder value = new StringBuilder();
            int i = eq + 1;
            // A quoted value keeps separators, so CN="a,b" gives a,b.
            boolean quoted = i < length && dn.charAt(i) == '"';
            if (quoted) {
                i++;
            }
            for (; i < length; i++) {
                char c = dn.charAt(i);
                if (c == '\\' && i + 1 < length) {
                    char next = dn.charAt(i + 1);
                    // A backslash followed by two hex digits is one character code, so \2C gives
                    // ','. Any other escaped character stands for itself, so \, also gives ','.
                    if (isHex(next) && i + 2 < length && isHex(dn.charAt(i + 2))) {
                        value.append((char) Integer.parseInt(dn.substring(i + 1, i + 3), 16));
                        i += 2;
                    } else {
                        value.append(next);
                        i++;
                    }
                } else if (quoted && c == '"') {
                    quoted = false;
                } else if (!quoted && (c == ',' || c == ';' || c == '+')) {
                    break;
                } else {
                    value.append(c);
                }
            }
            // Types compare case-insensitively, so getName("cn") matches CN.
            if (type.equalsIgnoreCase(attributeType)) {
                return value.toString();
            }
            // This skips the separator that ended the value; a value that ran to the end leaves
            // pos past length, which ends the loop.
            pos = i + 1;
        }
        return null;
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }
}
