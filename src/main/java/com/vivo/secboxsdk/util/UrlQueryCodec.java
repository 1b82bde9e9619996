/*
 * Converts between a String map and query-style text. buildQuery URL-encodes each key and value
 * and joins them with decoded separators in the map's iteration order. It then URL-encodes the
 * whole joined string once more. parseQuery takes the text after the first decoded separator and
 * splits it into pairs, keeping keys and values exactly as written, without URL-decoding. It
 * returns them in insertion order, or null when parsing throws.
 */
package com.vivo.secboxsdk.util;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class UrlQueryCodec {
    /**
     * Assigned in the static block at the end of the class.
     */
    private static final String TAG;

    public static String buildQuery(Map<String, String> mParam) throws UnsupportedEncodingException {
        // The keys are copied into a list so the loop index can recognise the last pair. An empty
        // map yields an empty string.
        List keys = new ArrayList(mParam.keySet());
        StringBuilder builder = new StringBuilder();
        
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            String value = mParam.get(key);
            String keyCodeStr = key;
            // Null or empty keys and values are not encoded. A null value is appended by
            // StringBuilder as the text "null".
            if (!TextUtils.isEmpty(key)) {
            	keyCodeStr = URLEncoder.encode(key, StringDecoder.decrypt2(new byte[]{}, 240));
            }
            
            String valueCodeStr = value;
            if (!TextUtils.isEmpty(value)) {
            	valueCodeStr = URLEncoder.encode(value, StringDecoderB.decrypt(new byte[]{}, 29));
            }
            
            // The last pair gets no trailing pair separator, while every earlier pair does.
            if (i == keys.size() - 1) {
                builder.append(keyCodeStr).append(StringDecoderB.decrypt(new byte[]{}, 102)).append(valueCodeStr);
            } else {
                builder.append(keyCodeStr).append(StringDecoderB.decrypt(new byte[]{}, 203)).append(valueCodeStr).append(StringDecoder.decrypt2(new byte[]{}, 230));
            }
        }
        
        // The joined text is encoded a second time, so earlier escapes are escaped again. For
        // example, a space in a value becomes "+" in the first pass and then "%2B".
        return URLEncoder.encode(builder.toString(), StringDecoder.decrypt2(new byte[]{}, 107));
    }

    /**
     * Returns an empty map for null or empty input, and also when the decoded separator is absent
     * or nothing follows it. Returns null when any pair fails to parse.
     */
    public static Map<String, String> parseQuery(String data) {
    	Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(data)) {
            return params;
        }
        
        // Only the part after the first separator holds the key/value pairs
        String dataQuery = null;
        if (data.contains(StringDecoderB.decrypt(new byte[]{}, 70))) {
            // A limit of 2 keeps everything after the first separator, even text that contains
            // further separators.
            String[] parts = data.split(StringDecoder.decrypt2(new byte[]{}, 70), 2);
            if (parts.length == 2) {
                dataQuery = parts[1];
            }
        }
        if (!TextUtils.isEmpty(dataQuery)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(dataQuery);
                scanner.useDelimiter(StringDecoderB.decrypt(new byte[]{}, 246));
                while (scanner.hasNext()) {
                    String next = scanner.next();
                    String[] split = next.split(StringDecoderB.decrypt(new byte[]{}, 144), 2);
                    if (split.length > 2) {
                        throw new SecBoxCipherException(StringDecoder.decrypt2(new byte[]{}, 16), -1000);
                    }
                    
                    // A token without the key/value separator splits into one element, so the
                    // token "a" gives key "a" with value "".
                    String key = split[0];
                    String value = "";
                    if (split.length != 1) {
                        value = split[1];
                    }
                    
                    // A repeated key throws. The catch below turns that into a logged null result,
                    // so neither value is kept.
                    if (params.containsKey(key)) {
                        throw new SecBoxCipherException(StringDecoder.decrypt2(new byte[]{}, 59), -1000);
                    }
                    
                    params.put(key, value);
                }
            } catch (Exception e) {
                // Any exception discards the pairs parsed so far and returns null. The finally
                // block still closes the scanner.
                LogUtil.error(TAG, new StringBuilder(StringDecoder.decrypt2(new byte[]{}, 45)).append(e.getMessage()).toString());
                return null;
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        
        return params;
    }
    
    static {
        TAG = StringDecoder.decrypt2(new byte[]{}, 57);
    }
}
