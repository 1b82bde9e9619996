package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of ad request parameters (AES/ECB/PKCS5Padding, Base64 without line breaks). The
 * request key is the SDK's: it is hidden in this build, so {@link #getKey()} fails and the requests
 * take their "not encrypted" path.
 */
public class CipherUtil {
    private static final CipherUtil INSTANCE = new CipherUtil();
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private volatile byte[] key;

    public static CipherUtil getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        byte[] current = key;
        if (current == null || current.length == 0) {
            throw new IllegalStateException("no request key");
        }
        return current.clone();
    }

    public String encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    /**
     * The given parameters with each value in its sent (encrypted) form, under the same names; the
     * request puts them in place of the plain values.
     */
    public Map<String, String> decrypt(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> result = new HashMap<>();
        if (params == null) {
            return result;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            result.put(entry.getKey(), value == null ? null : encrypt(value, key));
        }
        return result;
    }
}
