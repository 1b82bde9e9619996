package app.hook;

import app.support.HashUtils;

import java.util.Map;
import java.util.TreeMap;

/** Signs request parameters: the non-empty ones sorted by key as k=v joined by '&', then '&' and the key's MD5, digested with MD5. */
public class SignUtil {

    public static String sign(Map<String, String> params, String key) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getValue() == null || e.getValue().length() == 0) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        text.append('&').append(HashUtils.md5(key == null ? "" : key));
        return HashUtils.md5(text.toString());
    }
}
