/*
 * Static helpers for building and signing HTTP requests and handling their data. parseQuery turns
 * a URL or a bare query string into a key/value map. requestUrl, requestWithQuery and
 * requestIntoMap pass such maps with the URL to RequestSigner.sign. Their results are added to the
 * URL through appendQueryParam, returned, or stored in a header map. Other helpers encode text as
 * Base64 or URL form, flatten response headers, copy or drain streams, set an SSL socket factory,
 * and fill placeholders in tracking URLs.
 */
package com.vivo.mobilead.request;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils extends BaseRequest {
    public static String identity(String s) {
        return s;
    }

    /**
     * A null or empty map gives "", not "{}". Entries with an empty key or value are dropped, so
     * {"a":"1","b":""} becomes {"a":"1"}.
     */
    public static String mapToJson(HashMap<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        if (map == null || map.size() == 0) {
            return "";
        }
        try {
            Iterator<Map.Entry<String, String>> entryIterator = map.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, String> next = entryIterator.next();
                String key = next.getKey();
                String value = next.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        jsonObject.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failing put discards the whole object and returns "", so no partial
                        // JSON comes back.
                        return "";
                    }
                }
            }
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    /**
     * Keeps only the first value of each header name. Entries whose name is null are skipped, and
     * null or empty input gives an empty map.
     */
    public static Map<String, String> firstHeaderValues(Map<String, List<String>> headers) {
        Map<String, String> result = new HashMap<>();
        if (headers == null || headers.size() == 0) {
            return result;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() == null) continue;
            List<String> values = entry.getValue();
            result.put(entry.getKey(), values.get(0));
        }
        return result;
    }

    public static String encodeBase64(String content) {
        String result = "";
        try {
            // NO_WRAP keeps the encoded text on one line with no trailing newline. The input is
            // read with the platform default charset.
            byte[] code = Base64.encode(content.getBytes(), Base64.NO_WRAP);
            result = new String(code, StringDecoderB.decrypt(new byte[]{}, 98));
        } catch (Exception e) {
            // On any failure the error is logged and the empty result is returned.
            Logger.error(StringDecoder.decrypt2(new byte[]{}, 249), StringDecoder.decrypt2(new byte[]{}, 68), e);
        }
        return result;
    }

    public static String urlEncode(String source) {
        try {
            // If encoding throws, for example because source is null, the error is logged and ""
            // is returned, so callers never get null.
            return URLEncoder.encode(source, StringDecoderB.decrypt(new byte[]{}, 94));
        } catch (Exception e) {
            Logger.error(StringDecoder.decrypt2(new byte[]{}, 229), StringDecoder.decrypt2(new byte[]{}, 60), e);
        }
        return "";
    }

    public static String requestUrl(String reqUrl) {
        // Values are URL-decoded here, so the signer sees the decoded values.
        HashMap<String, String> paramsMap = parseQuery(reqUrl, true);
        try {
            // The full URL and its parsed parameters go to the signer. If signing throws, the URL
            // is returned unchanged with no signature parameter.
            String signature = RequestSigner.sign(StringDecoderB.decrypt(new byte[]{}, 69), reqUrl, paramsMap);
            String tag = StringDecoderB.decrypt(new byte[]{}, 64);
            Logger.log(tag, StringDecoderB.decrypt(new byte[]{}, 78) + signature);
            // The signature becomes one more query parameter, and appendQueryParam URL-encodes it.
            reqUrl = appendQueryParam(reqUrl, StringDecoderB.decrypt(new byte[]{}, 201), signature);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqUrl;
    }

    // Looks up one header, skips its first part and returns the value of the matching key/value part
    public static String parseHeaderParam(Map<String, String> headers, String defaultValue) {
        String header = headers.get(StringDecoder.decrypt2(new byte[]{}, 101));
        if (header != null) {
            String[] parts = header.split(StringDecoder.decrypt2(new byte[]{}, 239));
            for (int i = 1; i < parts.length; i++) {
                String[] pair = parts[i].trim().split(StringDecoder.decrypt2(new byte[]{}, 218));
                // A part counts only if it splits into exactly two pieces whose first piece equals
                // the decoded key. The first match wins.
                if (pair.length == 2 && pair[0].equals(StringDecoder.decrypt2(new byte[]{}, 180))) {
                    return pair[1];
                }
            }
        }
        return defaultValue;
    }

    public static String requestWithQuery(String url, boolean includeQuery, String query, boolean urlEncodeQuery) {
        HashMap<String, String> urlParams = parseQuery(url, includeQuery);
        HashMap<String, String> queryParams = parseQuery(query, urlEncodeQuery);
        String signature = "";
        try {
            if (urlParams != null && queryParams != null) {
                // putAll means a key present in both maps takes its value from query.
                urlParams.putAll(queryParams);
            }
            // Only the signature is returned, not a URL. It stays "" if signing throws.
            signature = RequestSigner.sign(StringDecoder.decrypt2(new byte[]{}, 186), url, urlParams);
            String tag = StringDecoder.decrypt2(new byte[]{}, 99);
            Logger.log(tag, StringDecoder.decrypt2(new byte[]{}, 119) + signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    public static void requestIntoMap(String reqUrl, Map<String, String> headers) {
        try {
            // The header map itself serves as the parameter set. Signing runs before the put, so
            // the signature is not part of its own input.
            String signature = RequestSigner.sign(StringDecoderB.decrypt(new byte[]{}, 194), reqUrl, headers);
            String tag = StringDecoderB.decrypt(new byte[]{}, 124);
            Logger.log(tag, StringDecoder.decrypt2(new byte[]{}, 24) + signature);
            // The map must be mutable, since the signature is written back into it.
            headers.put(StringDecoderB.decrypt(new byte[]{}, 248), signature);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static byte[] readAllBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // Reads in 8 KiB chunks until read returns -1. The input stream is left open for the
            // caller to close.
            byte[] b = new byte[1024 * 8];
            int bytesRead = 0;
            while ((bytesRead = input.read(b, 0, b.length)) != -1) {
                output.write(b, 0, bytesRead);
            }
        } finally {
            output.flush();
        }
        if (output.toByteArray() != null) {
            return output.toByteArray();
        }
        return new byte[]{};
    }

    public static void trustAllSsl(HttpsURLConnection connection) {
        try {
            SSLContext sc = SSLContext.getInstance(StringDecoderB.decrypt(new byte[]{}, 176));
            // Null arguments make the context use the default key managers, trust managers and
            // random source. The connection gets a new socket factory for the decoded protocol
            // name and keeps the default certificate checks.
            sc.init(null, null, null);
            connection.setSSLSocketFactory(sc.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        try {
            int read = -1;
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            // Copies in 1 KiB chunks until the end of input. The input stream is not closed here.
            while ((read = input.read(buffer, 0, bufferSize)) != -1) {
                output.write(buffer, 0, read);
            }
        } finally {
            // The finally block runs even when a read or write throws, so output is always flushed
            // and closed. A flush error is swallowed so that the close still happens.
            if (output != null) {
                try {
                    output.flush();
                } catch (Exception e) {
                }
                StreamUtils.closeQuietly(output);
            }
        }
    }

    public static String appendQueryParam(String url, String key, String value) {
        // The joining string is chosen by whether the url already contains a decoded marker. Only
        // the value is URL-encoded; the key is inserted as given.
        if (url.contains(StringDecoderB.decrypt(new byte[]{}, 3))) {
            return url + StringDecoderB.decrypt(new byte[]{}, 158) + key + StringDecoderB.decrypt(new byte[]{}, 244) + urlEncode(value);
        } else {
            return url + StringDecoder.decrypt2(new byte[]{}, 60) + key + StringDecoderB.decrypt(new byte[]{}, 241) + urlEncode(value);
        }
    }

    public static HashMap parseQuery(String requestUrl, boolean isEncoded) {
        String query = "";
        HashMap<String, String> result = new HashMap<>();
        // A null or empty input gives an empty map at once.
        if (TextUtils.isEmpty(requestUrl)) return result;
        if (requestUrl.contains(StringDecoderB.decrypt(new byte[]{}, 222))) {
            try {
                // With the marker present, only the text after its first occurrence is used. With
                // no text after it, index 1 is out of range, query stays "", and the error is
                // logged below.
                query = requestUrl.split(StringDecoder.decrypt2(new byte[]{}, 155))[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Input without the marker is treated as a bare query string.
            query = requestUrl;
        }
        // A query that lacks the decoded separator string is logged and yields an empty map.
        if (TextUtils.isEmpty(query) || !query.contains(StringDecoderB.decrypt(new byte[]{}, 161))) {
            Logger.error(StringDecoderB.decrypt(new byte[]{}, 225), StringDecoderB.decrypt(new byte[]{}, 158));
        } else {
            String[] pairs = query.split(StringDecoderB.decrypt(new byte[]{}, 27));
            for (String pair : pairs) {
                String key = "";
                String value = "";
                // Java's split drops trailing empty pieces, so a pair ending in the separator
                // gives one piece and is stored with an empty value. Pieces after the second are
                // ignored.
                String[] param = pair.split(StringDecoderB.decrypt(new byte[]{}, 122));

                if (param.length > 1) {
                    key = param[0];
                    value = param[1];
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    if (isEncoded) {
                        try {
                            // A value that fails to decode is kept in its raw form.
                            value = URLDecoder.decode(value, StringDecoderB.decrypt(new byte[]{}, 107));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A key that appears again replaces the earlier value.
                    result.put(key, value);
                } else if (param.length == 1) {
                    result.put(param[0], "");
                }
            }
        }
        return result;
    }

    // Substitutes the placeholders found in the url with the given values
    public static String replaceMacros(
            String rawUrl, long timestamp, int reqId,
            float downX, float downY, float upX, float upY,
            float width, float height, float downA, float downS,
            AdModel adModel,
            int type, String adId, String cid, String posId, String pkg,
            String sourceValue, String sourceName,
            String fileUrl, String token
    ) {
        String url = rawUrl;
        // The type, ad id, cid, position id and package placeholders are filled only when type is
        // 2, and their values are URL-encoded. A null value becomes "" through urlEncode.
        if (type == 2) {
            if (url.contains(StringDecoder.decrypt2(new byte[]{}, 126))) {
                url = url.replace(StringDecoder.decrypt2(new byte[]{}, 13), urlEncode(String.valueOf(type)));
            }
            if (url.contains(StringDecoderB.decrypt(new byte[]{}, 126))) {
                url = url.replace(StringDecoderB.decrypt(new byte[]{}, 95), urlEncode(adId));
            }
            if (url.contains(StringDecoderB.decrypt(new byte[]{}, 116))) {
                url = url.replace(StringDecoderB.decrypt(new byte[]{}, 201), urlEncode(cid));
            }
            if (url.contains(StringDecoder.decrypt2(new byte[]{}, 223))) {
                url = url.replace(StringDecoderB.decrypt(new byte[]{}, 138), urlEncode(posId));
            }
            if (url.contains(StringDecoderB.decrypt(new byte[]{}, 185))) {
                url = url.replace(StringDecoder.decrypt2(new byte[]{}, 195), urlEncode(pkg));
            }
        }
        // Replacements run in this order, and String.replace changes every occurrence. Text
        // inserted by an earlier step can therefore be matched by a later placeholder. sourceValue
        // and sourceName are inserted without encoding.
        if (url.contains(StringDecoder.decrypt2(new byte[]{}, 57))) {
            url = url.replace(StringDecoder.decrypt2(new byte[]{}, 95), sourceValue);
        }
        if (url.contains(StringDecoderB.decrypt(new byte[]{}, 169))) {
            url = url.replace(StringDecoder.decrypt2(new byte[]{}, 200), sourceName);
        }
        if (url.contains(StringDecoder.decrypt2(new byte[]{}, 200))) {
            url = url.replace(StringDecoder.decrypt2(new byte[]{}, 178), urlEncode(String.valueOf(timestamp)));
        }
        if (url.contains(StringDecoder.decrypt2(new byte[]{}, 112))) {
            url = url.replace(StringDecoderB.decrypt(new byte[]{}, 201), urlEncode(String.valueOf(reqId)));
        }
        if (url.contains(StringDecoderB.decrypt(new byte[]{}, 184))) {
            // Coordinates and sizes go in as Float.toString output, for example 12.5f becomes
            // "12.5" and 3f becomes "3.0".
            url = url.replace(StringDecoderB.decrypt(new byte[]{}, 3), String.valueOf(upX));
        }
        if (url.contains(StringDecoder.decrypt2(new byte[]{}, 152))) {
            url = url.replace(StringDecoderB.decrypt(new byte[]{}, 104), String.valueOf(upY));
        }
        if (url.contains(StringDecoder.decrypt2(new byte[]{}, 249))) {
            url = url.replace(StringDecoderB.decrypt(new byte[]{}, 243), String.valueOf(downX));
        }
        if (url.contains(StringDecoder.decrypt2(new byte[]{}, 30))) {
            url = url.replace(StringDecoderB.decrypt(new byte[]{}, 186), String.valueOf(downY));
        }
        if (url.contains(StringDecoderB.decrypt(new byte[]{}, 127))) {
            url = url.replace(StringDecoder.decrypt2(new byte[]{}, 126), String.valueOf(width));
        }
        if (url.contains(StringDecoder.decrypt2(new byte[]{}, 64))) {
            url = url.replace(StringDecoder.decrypt2(new byte[]{}, 252), String.valueOf(height));
        }
        if (url.contains(StringDecoder.decrypt2(new byte[]{}, 217))) {
            url = url.replace(StringDecoder.decrypt2(new byte[]{}, 5), String.valueOf(downA));
        }
        if (url.contains(StringDecoderB.decrypt(new byte[]{}, 6))) {
            url = url.replace(StringDecoderB.decrypt(new byte[]{}, 191), String.valueOf(downS));
        }

        // When adModel is present, its enabled flag, type, id, status and count fill their
        // placeholders. Without it, only one placeholder is filled, with "false".
        if (adModel != null) {
            if (url.contains(StringDecoderB.decrypt(new byte[]{}, 239))) {
                url = url.replace(StringDecoder.decrypt2(new byte[]{}, 79), Boolean.toString(adModel.isEnabled()));
            }
            if (url.contains(StringDecoder.decrypt2(new byte[]{}, 144))) {
                url = url.replace(StringDecoder.decrypt2(new byte[]{}, 14), String.valueOf(adModel.getType()));
            }
            if (url.contains(StringDecoder.decrypt2(new byte[]{}, 93))) {
                url = url.replace(StringDecoderB.decrypt(new byte[]{}, 162), String.valueOf(adModel.getId()));
            }
            if (url.contains(StringDecoderB.decrypt(new byte[]{}, 143))) {
                url = url.replace(StringDecoder.decrypt2(new byte[]{}, 86), String.valueOf(adModel.getStatus()));
            }
            if (url.contains(StringDecoderB.decrypt(new byte[]{}, 0))) {
                url = url.replace(StringDecoder.decrypt2(new byte[]{}, 206), String.valueOf(adModel.getCount()));
            }
        } else {
            if (url.contains(StringDecoderB.decrypt(new byte[]{}, 173))) {
                url = url.replace(StringDecoder.decrypt2(new byte[]{}, 86), Boolean.toString(false));
            }
        }
        // fileUrl and token are applied only when they are non-empty. Otherwise their placeholders
        // stay in the URL as they are, and fileUrl is inserted without encoding.
        if (url.contains(StringDecoderB.decrypt(new byte[]{}, 25)) && !TextUtils.isEmpty(fileUrl)) {
            url = url.replace(StringDecoderB.decrypt(new byte[]{}, 137), fileUrl);
        }
        if (url.contains(StringDecoder.decrypt2(new byte[]{}, 115)) && !TextUtils.isEmpty(token)) {
            url = url.replace(StringDecoderB.decrypt(new byte[]{}, 116), urlEncode(token));
        }
        return url;
    }

}
