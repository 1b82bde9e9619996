/*
 * Helpers that encrypt and decrypt with a javax.crypto Cipher. A text key is fitted to exactly 16
 * bytes, and those same bytes serve as both the secret key and the IV. The Base64 wrappers turn
 * the cipher bytes into NO_WRAP strings and back. Failures are swallowed: the byte methods return
 * null and the string methods return an empty string.
 */
package app.support;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.support.AesDecoder;
import app.support.StringTableA;

public class AesCrypto {
    /**
     * Charset used to turn both the key and the plaintext into bytes.
     */
    public static Charset CHARSET = Charset.forName(AesDecoder.decode(new byte[]{}, 216));
    public static final String CIPHER_TRANSFORM = StringTableA.decode(new byte[]{}, 179);
    public static final String KEY_ALGORITHM = StringTableA.decode(new byte[]{}, 11);

    // Truncates or pads the key to 16 bytes, padding with '0'.
    public static byte[] toKeyBytes(String key) {
        // Example: key "abc" gives the bytes a, b, c followed by thirteen bytes of 48 (ASCII '0').
        // A key longer than 16 bytes keeps only its first 16. A null key throws here, and the
        // callers' catch blocks absorb it.
        byte[] bytes = key.getBytes(CHARSET);
        byte[] paddedKey = new byte[16];
        for (int i = 0; i < 16; i++) {
            if (bytes.length > i) {
                paddedKey[i] = bytes[i];
            } else {
                paddedKey[i] = 48;
            }
        }
        return paddedKey;
    }

    public static byte[] decrypt(byte[] data, String key) {
        try {
            byte[] keyBytes = toKeyBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, AesDecoder.decode(new byte[]{}, 209));
            Cipher cipher = Cipher.getInstance(AesDecoder.decode(new byte[]{}, 10));
            // The IV is the same 16 key bytes, so encrypt and decrypt must both build it this way
            // for a round trip to work.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(keyBytes));
            return cipher.doFinal(data);
        } catch (Throwable t) {
            // Any Throwable ends up here, such as a wrong key, bad padding or a null argument, and
            // the result is null.
            t.printStackTrace();
            return null;
        }
    }

    public static String decryptBase64(String encoded, String key) {
        String emptyResult = "";
        // A null or empty input returns "" without touching the cipher.
        if (TextUtils.isEmpty(encoded)) {
            return emptyResult;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch below turns into
            // "".
            byte[] encrypted = Base64.decode(encoded.getBytes(), Base64.NO_WRAP);
            if (encrypted != null) {
                byte[] decrypted = decrypt(encrypted, key);
                if (decrypted != null) {
                    // The decrypted bytes are read with the platform default charset, not CHARSET.
                    return new String(decrypted);
                }
            }
        } catch (Exception unused) {
            return emptyResult;
        }
        return emptyResult;
    }

    public static byte[] encrypt(String plainText, String key) {
        try {
            byte[] keyBytes = toKeyBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringTableA.decode(new byte[]{}, 79));
            Cipher cipher = Cipher.getInstance(AesDecoder.decode(new byte[]{}, 179));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(keyBytes));
            return cipher.doFinal(plainText.getBytes(CHARSET));
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static String encryptBase64(String plainText, String key) {
        byte[] encrypted = encrypt(plainText, key);
        // When encrypt returns null, the result is "" rather than null.
        return encrypted != null ? new String(Base64.encode(encrypted, Base64.NO_WRAP)) : "";
    }
}
