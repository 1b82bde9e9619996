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
     * @param str   当前链接
     * @param hosts Host凭证
     * @throws URISyntaxException
     */
    public static boolean isHostAllowed(String str, ArrayList<String> hosts) throws URISyntaxException {
        if (!str.startsWith(StringDecoderB.decrypt(new byte[]{}, 175))) {
            return false;
        }
        str = escapePunctuation(str);
        URI uri = new URI(str);
        String host = uri.getHost();
        String str2 = "";
        if (!TextUtils.isEmpty(host)) {
            str2 = str2 + StringDecoder.decrypt(new byte[]{}, 243) + host;
        }
        if (!TextUtils.isEmpty(str2)) {
            HashMap hashMap = new HashMap();
            Iterator<String> it = hosts.iterator();
            while (it.hasNext()) {
                String oh = it.next();
                if (!oh.startsWith(StringDecoder.decrypt(new byte[]{}, 167))) {
                    oh = StringDecoder.decrypt(new byte[]{}, 120) + oh;
                }
                if (str2.endsWith(oh)) {
                    hashMap.put(oh, 0);
                }
            }
            if (!hashMap.isEmpty()) {
                for (Object obj : hashMap.keySet()) {
                    if (!TextUtils.isEmpty(obj.toString()) && obj.toString().length() >= 2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * 标点替换
     * @param str 当前链接
     */
    private static String escapePunctuation(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (PUNCTUATION_ESCAPES.containsKey(charAt)) {
                sb.append(PUNCTUATION_ESCAPES.get(charAt));
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }
    /**
     * 确认URL是否合法
     * @param str 当前链接
     */
    public static boolean isTrustedUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (!str.startsWith(StringDecoder.decrypt(new byte[]{}, 83))
                && !str.startsWith(StringDecoderB.decrypt(new byte[]{}, 200))) {
            return false;
        }
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(StringDecoderB.decrypt(new byte[]{}, 172));
        arrayList.add(StringDecoderB.decrypt(new byte[]{}, 31));
        try {
            return isHostAllowed(str, arrayList);
        } catch (Exception e) {
            LOG.e(StringDecoderB.decrypt(new byte[]{}, 158), StringDecoderB.decrypt(new byte[]{}, 251), e);
            return false;
        }
    }
}
