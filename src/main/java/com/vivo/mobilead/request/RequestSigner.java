/*
 * Builds a hex digest that signs an HTTP request from its method, URL path and parameters. sign
 * joins these with carriage returns and passes the string to DigestHelper.digestHex. buildQuery
 * supplies the parameter part, in key order and with URL-encoded values.
 */
package com.vivo.mobilead.request;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class RequestSigner {
    // Digest over the upper-cased method, the URL path and the sorted, encoded parameters.
    public static String sign(String method, String urlString, Map<String, String> map) throws Exception {
        // An unparsable string makes new URL throw MalformedURLException, which sign passes on to
        // its caller.
        URL url = new URL(urlString);
        Logger.log(StringDecoderB.decrypt2(new byte[]{}, 19), StringDecoder.decrypt2(new byte[]{}, 19) + url.getPath());
        // Only the path enters the digest; the host and any query string of urlString do not.
        return DigestHelper.digestHex(method.toUpperCase() + "\r" + url.getPath() + "\r" + buildQuery(map));
    }

    private static String buildQuery(Map<String, String> map) throws Exception {
        try {
            // The TreeMap sorts keys, so {b=2, a=1} and {a=1, b=2} give the same string, with a
            // before b.
            TreeMap<String, String> treeMap = new TreeMap<>();
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Empty or null values are kept unencoded; a null value is later appended as the
                // text null.
                treeMap.put(entry.getKey(), TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : URLEncoder.encode(entry.getValue(), StringDecoder.decrypt2(new byte[]{}, 100)));
            }
            for (Map.Entry entry2 : treeMap.entrySet()) {
                // The separator goes only between pairs, never before the first.
                if (sb.length() > 0) {
                    sb.append(StringDecoderB.decrypt2(new byte[]{}, 216));
                }
                sb.append((String) entry2.getKey());
                sb.append(StringDecoder.decrypt2(new byte[]{}, 92));
                sb.append((String) entry2.getValue());
            }
            // Pieces built from constants follow the last pair and are part of every digest.
            return sb.append(StringDecoder.decrypt2(new byte[]{}, 151)).append(StringDecoderB.decrypt2(new byte[]{}, 79)).append(StringDecoder.decrypt2(new byte[]{}, 153)).append(StringDecoder.decrypt2(new byte[]{}, 196)).toString();
        } catch (UnsupportedEncodingException e) {
            // The encoding failure is wrapped in a plain Exception to fit the throws clause.
            throw new Exception(e);
        }
    }
}
