/*
 * Implements a javax.net.ssl HostnameVerifier that checks the peer's leaf certificate against the
 * requested host. verify takes the first peer certificate and passes it to verifyCertificate,
 * which uses a precompiled pattern to pick one of two paths. When the pattern matches, the host is
 * compared case-insensitively against iPAddress subject alternative names. Otherwise it is
 * lower-cased and matched against each dNSName entry, with wildcard support limited to one label.
 * The strictWildcard flag, fixed at construction, adds one more restriction on wildcard patterns,
 * and any failure to read the names yields an empty list and so a rejection.
 */
package com.vivo.unionsdk.hostname;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    /**
     * Compiled once at class load; a match sends the host down the address path in
     * verifyCertificate rather than the DNS path.
     */
    private static final Pattern hostnamePattern = Pattern.compile(StringDecoder.decrypt2(new byte[0], 65));
    /**
     * When true, the part of a wildcard pattern after its first two characters and before its
     * trailing '.' must itself contain a '.' (character 46), or the pattern is rejected.
     */
    private final boolean strictWildcard;

    public CertHostnameVerifier(boolean strictWildcard) {
        this.strictWildcard = strictWildcard;
    }

    public static boolean isValidHostname(String hostname) {
        return hostnamePattern.matcher(hostname).matches();
    }

    /**
     * Plain case-insensitive string equality with no normalisation of address forms; a certificate
     * with no type 7 entries gives false.
     */
    private boolean matchesIpAddress(String hostname, X509Certificate certificate) {
        // Subject alternative name type 7 is iPAddress
        List subjectAltNames = getSubjectAltNames(certificate, 7);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (hostname.equalsIgnoreCase((String) subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyCertificate(String hostname, X509Certificate certificate) {
        // The pattern test alone decides the path, so a host is never tried on both.
        return isValidHostname(hostname) ? matchesIpAddress(hostname, certificate) : matchesDnsName(hostname, certificate);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Only element 0 of the peer chain, the leaf, is checked; an SSLException from
            // getPeerCertificates, such as an unverified peer, yields false.
            return verifyCertificate(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }

    private boolean matchesDnsName(String hostname, X509Certificate certificate) {
        // A host containing a space, control or non-ASCII character is rejected before any
        // certificate lookup.
        if (!isAsciiOnly(hostname)) {
            return false;
        }
        // Locale.US keeps lower-casing independent of the device locale; matchesDnsPattern
        // lower-cases the pattern the same way.
        String normalizedHostname = hostname.toLowerCase(Locale.US);
        // Subject alternative name type 2 is dNSName
        List subjectAltNames = getSubjectAltNames(certificate, 2);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (matchesDnsPattern(normalizedHostname, (String) subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each element from getSubjectAlternativeNames is a List holding the Integer type at index 0
     * and the value at index 1. Shorter entries, other types and null values are skipped, and a
     * null collection or a parse failure gives an empty list.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        ArrayList names = new ArrayList();
        try {
            Collection subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            Iterator it = subjectAlternativeNames.iterator();
            while (it.hasNext()) {
                List entry = (List) it.next();
                if (entry != null && entry.size() >= 2) {
                    Integer entryType = (Integer) entry.get(0);
                    if (entryType != null && entryType.intValue() == type) {
                        String name = (String) entry.get(1);
                        if (name != null) {
                            names.add(name);
                        }
                    }
                }
            }
            return names;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    private boolean matchesDnsPattern(String hostname, String pattern) {
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(StringDecoderB.decrypt(new byte[]{-124}, 170)) || hostname.endsWith(StringDecoder.decrypt2(new byte[0], 217)) || pattern == null || pattern.length() == 0 || pattern.startsWith(StringDecoderB.decrypt(new byte[]{33}, 15)) || pattern.endsWith(StringDecoder.decrypt2(new byte[0], 203))) {
            return false;
        }
        // Both host and pattern get a '.' appended when their suffix test fails, so both end alike
        // before they are compared.
        if (!hostname.endsWith(StringDecoder.decrypt2(new byte[0], 138))) {
            hostname = hostname + ".";
        }
        if (!pattern.endsWith(StringDecoderB.decrypt(new byte[]{18}, 60))) {
            pattern = pattern + ".";
        }
        // The pattern is checked for ASCII only after the host passed the same test in
        // matchesDnsName.
        if (!isAsciiOnly(pattern)) {
            return false;
        }
        String normalizedPattern = pattern.toLowerCase(Locale.US);
        // Without the wildcard marker, matching is exact equality against the lower-cased pattern.
        if (!normalizedPattern.contains(StringDecoder.decrypt2(new byte[0], 175))) {
            return hostname.equals(normalizedPattern);
        }
        // A wildcard pattern must start with the required prefix, contain no further character 42
        // ('*') after index 0, be no longer than the host, and not equal one fixed rejected value.
        if (!normalizedPattern.startsWith(StringDecoder.decrypt2(new byte[0], 234)) || normalizedPattern.indexOf(42, 1) != -1 || hostname.length() < normalizedPattern.length() || StringDecoder.decrypt2(new byte[0], 23).equals(normalizedPattern)) {
            return false;
        }
        if (this.strictWildcard && normalizedPattern.substring(2, normalizedPattern.length() - 1).indexOf(46) < 0) {
            return false;
        }
        // The suffix is the pattern without its first character, so the host must end with
        // everything the wildcard does not cover.
        String suffix = normalizedPattern.substring(1);
        if (!hostname.endsWith(suffix)) {
            return false;
        }
        // The wildcard may only cover a single label
        int prefixLength = hostname.length() - suffix.length();
        // With suffix ".example.com.", host "a.example.com." leaves prefix "a" (length 1) with no
        // '.', so it returns true. Host "x.a.example.com." leaves "x.a", where lastIndexOf finds
        // '.' at 1, so it returns false. A prefix length of 0 also returns true.
        if (prefixLength <= 0 || hostname.lastIndexOf(46, prefixLength - 1) == -1) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only characters 33 to 126. Null gives false, while an empty string gives true
     * because the loop ends at once.
     */
    public static boolean isAsciiOnly(String text) {
        boolean valid;
        if (text == null) {
            return false;
        }
        int length = text.length();
        char[] charArray = text.toCharArray();
        int i = 0;
        while (true) {
            if (i < length) {
                char c = charArray[i];
                if (c <= ' ' || c >= 127) {
                    valid = false;
                    break;
                } else {
                    i++;
                }
            } else {
                valid = true;
                break;
            }
        }
        if (valid) {
            return true;
        }
        return false;
    }
}
