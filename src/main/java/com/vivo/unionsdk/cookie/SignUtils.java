/*
 * Computes a request signature from a map's values. sign collects the values, signSorted orders
 * them, and checksumOf joins them and turns the text into a URL-encoded checksum through
 * Wave.waveStringNet. Keys take no part, so maps holding the same values under any keys give the
 * same signature. A null map, an empty map, a null context and any throwable in checksumOf all
 * yield an empty string.
 */
package com.vivo.unionsdk.cookie;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUtils {
    public static String sign(Context context, HashMap<String, String> params) {
        // A null map is logged with a fresh Throwable, which carries the caller's stack trace, and
        // signs as an empty string.
        if (params == null) {
            LOG.e(StringDecoderB.decrypt(new byte[]{}, 52), StringDecoder.decrypt(new byte[]{}, 243), new Throwable());
            return "";
        }

        // Passing true makes valuesOf URL-decode each value before sorting.
        ArrayList<String> values = valuesOf(params, true);
        return signSorted(context, values);
    }

    /**
     * Collects only the values, never the keys.
     */
    private static ArrayList<String> valuesOf(HashMap<String, String> params, boolean decode) {
        ArrayList<String> values = new ArrayList<String>();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                // Null values become empty strings so they sort and join like any other value.
                if (value == null) {
                    value = "";
                }
                if (decode) {
                    try {
                        // Uses a fixed charset name: "a+b" or "a%20b" becomes "a b". A malformed
                        // escape such as "%G1" throws IllegalArgumentException, and the value is
                        // then kept undecoded.
                        value = URLDecoder.decode(value, StringDecoder.decrypt(new byte[]{}, 153));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                values.add(value);
            }
        }
        return values;
    }

    private static String signSorted(Context context, ArrayList<String> values) {
        String signature;
        // A null or empty list signs as an empty string.
        if (values == null || values.size() <= 0) {
            signature = "";
        } else {
            // Sorting in natural String order makes the result independent of HashMap iteration
            // order: values "b","a" and "a","b" both join as a then b.
            Collections.sort(values);
            Object[] valueArray = new Object[values.size()];
            for (int i = 0; i < values.size(); i++) {
                valueArray[i] = values.get(i);
            }
            signature = checksumOf(context, valueArray);
        }
        return signature;
    }

    // Joins the values and returns the URL-encoded Wave checksum.
    private static String checksumOf(Context context, Object... values) {
        // A null context or value array is logged and yields an empty string.
        if (context == null || values == null) {
            LOG.e(StringDecoderB.decrypt(new byte[]{}, 209), StringDecoderB.decrypt(new byte[]{}, 158));
            return "";
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            // Each value, with null as empty, is preceded by the same fixed separator, so "a","b"
            // join as separator, a, separator, b.
            for (Object value : values) {
                if (value == null) {
                    value = "";
                }
                stringBuffer.append(StringDecoder.decrypt(new byte[]{}, 134));
                stringBuffer.append(value.toString());
            }
            // Four-byte sequences are stripped from the joined text before Wave computes the long
            // checksum.
            long checksum = Wave.waveStringNet(dropFourByteChars(stringBuffer.toString()));
            // The checksum is appended to a fixed leading string, and the result is URL-encoded
            // with a fixed charset name.
            return URLEncoder.encode(StringDecoder.decrypt(new byte[]{}, 144) + checksum, StringDecoderB.decrypt(new byte[]{}, 119));
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    // Removes four-byte UTF-8 sequences from the string.
    private static String dropFourByteChars(String text) {
        try {
            List keptBytes = new ArrayList();
            // Encodes with a fixed charset name; an unknown name throws and ends in the catch
            // below.
            byte[] bytes = text.getBytes(StringDecoder.decrypt(new byte[]{}, 84));
            int length = bytes.length;
            int i = 0;
            while (i < length) {
                byte b = bytes[i];
                // A lead byte of the form 11110xxx with at least four bytes left is skipped
                // together with the three bytes after it: bytes 61 F0 9F 98 80 62 keep only 61 and
                // 62. A lead byte near the end with fewer than four bytes left is kept.
                if ((b & 248) == 240 && length - i >= 4) {
                    i += 3;
                } else {
                    keptBytes.add(Byte.valueOf(b));
                }
                i++;
            }
            byte[] result = new byte[keptBytes.size()];
            for (int j = 0; j < result.length; j++) {
                result[j] = ((Byte) keptBytes.get(j)).byteValue();
            }
            return new String(result, StringDecoder.decrypt(new byte[]{}, 11));
        } catch (Exception e) {
            String message = e.getMessage();
            LOG.e(StringDecoder.decrypt(new byte[]{}, 144), message, e);
            return "";
        }
    }

}
