/*
 * Decides whether a URL is allowed by matching its host against a list of allowed host suffixes.
 * isTrustedUrl rejects empty values and URLs without one of two fixed prefixes. It then builds a
 * fixed two-entry allow list and delegates to isHostAllowed, turning any exception into false.
 * isHostAllowed first replaces the punctuation listed in PUNCTUATION_ESCAPES so java.net.URI can
 * parse the URL. It then tests the host against each allowed entry with endsWith.
 */
package com.vivo.unionsdk.cookie;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Check Hosts
 */
public final class HostChecker {
    /**
     * Maps ten punctuation characters to fixed replacement strings; it is filled once in the
     * static block and read by escapePunctuation.
     */
    private static final HashMap<Character, String> PUNCTUATION_ESCAPES;
    static {
        PUNCTUATION_ESCAPES = new HashMap<Character, String>();
        PUNCTUATION_ESCAPES.put('|', StringDecoderB.decrypt(new byte[]{}, 189));
        PUNCTUATION_ESCAPES.put('>', StringDecoderB.decrypt(new byte[]{}, 204));
        PUNCTUATION_ESCAPES.put('<', StringDecoder.decrypt(new byte[]{}, 141));
        PUNCTUATION_ESCAPES.put('%', StringDecoderB.decrypt(new byte[]{}, 43));
        PUNCTUATION_ESCAPES.put('{', StringDecoderB.decrypt(new byte[]{}, 128));
        PUNCTUATION_ESCAPES.put('}', StringDecoderB.decrypt(new byte[]{}, 25));
        PUNCTUATION_ESCAPES.put('^', StringDecoderB.decrypt(new byte[]{}, 243));
        PUNCTUATION_ESCAPES.put('`', StringDecoderB.decrypt(new byte[]{}, 107));
        PUNCTUATION_ESCAPES.put(' ', StringDecoder.decrypt(new byte[]{}, 31));
        PUNCTUATION_ESCAPES.put('"', StringDecoderB.decrypt(new byte[]{}, 244));
    }
    /**
     * 验证域名
     * @param url   当前链接
     * @param hosts Host凭证
     * @throws URISyntaxException
     */
    public static boolean isHostAllowed(String url, ArrayList<String> hosts) throws URISyntaxException {
        // A URL without this fixed prefix is refused before any parsing.
        if (!url.startsWith(StringDecoderB.decrypt(new byte[]{}, 175))) {
            return false;
        }
        url = escapePunctuation(url);
        // The URI constructor throws URISyntaxException for text it still cannot parse;
        // isTrustedUrl catches it.
        URI uri = new URI(url);
        String host = uri.getHost();
        // prefixedHost stays empty when the URI has no host, which skips all matching and returns
        // false.
        String prefixedHost = "";
        if (!TextUtils.isEmpty(host)) {
            // The host gets a fixed leading string; allowed entries get one too, and the suffix
            // test compares these two prefixed forms.
            prefixedHost = prefixedHost + StringDecoder.decrypt(new byte[]{}, 243) + host;
        }
        if (!TextUtils.isEmpty(prefixedHost)) {
            // Matches are keyed by the prefixed allowed entry, so a duplicate entry in hosts
            // counts once.
            HashMap matchedHosts = new HashMap();
            Iterator<String> it = hosts.iterator();
            while (it.hasNext()) {
                String allowedHost = it.next();
                // Entries that already start with this fixed string are used as given; all others
                // get a fixed leading string.
                if (!allowedHost.startsWith(StringDecoder.decrypt(new byte[]{}, 167))) {
                    allowedHost = StringDecoder.decrypt(new byte[]{}, 120) + allowedHost;
                }
                // An entry matches when the prefixed host ends with it, so the host itself or any
                // longer host ending in that text passes.
                if (prefixedHost.endsWith(allowedHost)) {
                    matchedHosts.put(allowedHost, 0);
                }
            }
            if (!matchedHosts.isEmpty()) {
                for (Object matchedHost : matchedHosts.keySet()) {
                    // A match counts only if the prefixed entry has at least two characters; the
                    // first such match returns true.
                    if (!TextUtils.isEmpty(matchedHost.toString()) && matchedHost.toString().length() >= 2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * 标点替换
     * @param url 当前链接
     */
    private static String escapePunctuation(String url) {
        // Walks the URL once, copying each character or its replacement; characters not in the map
        // pass unchanged.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char ch = url.charAt(i);
            if (PUNCTUATION_ESCAPES.containsKey(ch)) {
                sb.append(PUNCTUATION_ESCAPES.get(ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
    /**
     * 确认URL是否合法
     * @param url 当前链接
     */
    public static boolean isTrustedUrl(String url) {
        // Null or empty URLs are refused.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The URL must start with one of two fixed prefixes.
        if (!url.startsWith(StringDecoder.decrypt(new byte[]{}, 83))
                && !url.startsWith(StringDecoderB.decrypt(new byte[]{}, 200))) {
            return false;
        }
        // The allow list is rebuilt on every call and holds two fixed entries.
        ArrayList<String> allowedHosts = new ArrayList<String>();
        allowedHosts.add(StringDecoderB.decrypt(new byte[]{}, 172));
        allowedHosts.add(StringDecoderB.decrypt(new byte[]{}, 31));
        try {
            return isHostAllowed(url, allowedHosts);
        } catch (Exception e) {
            LOG.e(StringDecoderB.decrypt(new byte[]{}, 158), StringDecoderB.decrypt(new byte[]{}, 251), e);
            return false;
        }
    }
}
