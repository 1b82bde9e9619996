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
    public static Charset CHARSET = Charset.forName(AesDecoder.decode(new byte[]{}, 216));
    public static final String CIPHER_TRANSFORM = StringTableA.decode(new byte[]{}, 179);
    public static final String KEY_ALGORITHM = StringTableA.decode(new byte[]{}, 11);

    // Truncates or pads the key to 16 bytes, padding with '0'.
    public static byte[] toKeyBytes(String str) {
        byte[] bytes = str.getBytes(CHARSET);
        byte[] bArr = new byte[16];
        for (int i = 0; i < 16; i++) {
            if (bytes.length > i) {
                bArr[i] = bytes[i];
            } else {
                bArr[i] = 48;
            }
        }
        return bArr;
    }

    public static byte[] decrypt(byte[] bArr, String str) {
        try {
            byte[] keyBytes = toKeyBytes(str);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, AesDecoder.decode(new byte[]{}, 209));
            Cipher instance = Cipher.getInstance(AesDecoder.decode(new byte[]{}, 10));
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(keyBytes));
            return instance.doFinal(bArr);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static String decryptBase64(String str, String str2) {
        String str3 = "";
        if (TextUtils.isEmpty(str)) {
            return str3;
        }
        try {
            byte[] decode = Base64.decode(str.getBytes(), Base64.NO_WRAP);
            if (decode != null) {
                byte[] decrypt = decrypt(decode, str2);
                if (decrypt != null) {
                    return new String(decrypt);
                }
            }
        } catch (Exception unused) {
            return str3;
        }
        return str3;
    }

    public static byte[] encrypt(String str, String str2) {
        try {
            byte[] keyBytes = toKeyBytes(str2);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringTableA.decode(new byte[]{}, 79));
            Cipher instance = Cipher.getInstance(AesDecoder.decode(new byte[]{}, 179));
            instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(keyBytes));
            return instance.doFinal(str.getBytes(CHARSET));
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static String encryptBase64(String str, String str2) {
        byte[] encrypt = encrypt(str, str2);
        return encrypt != null ? new String(Base64.encode(encrypt, Base64.NO_WRAP)) : "";
    }
}
