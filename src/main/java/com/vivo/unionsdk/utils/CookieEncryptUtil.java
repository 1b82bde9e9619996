/*
 * Encrypts one login cookie per account with AES-CBC and stores Base64 of the IV followed by the
 * ciphertext, under the account id. decrypt reverses this. The same preference file also holds the
 * last account id.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Keeps each account's login cookies AES-encrypted in the app's preferences. */
public class CookieEncryptUtil {
    private static final String PREFS = "unionsdk_account_cookies";
    private static final String LAST_ACCOUNT = "last_account";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The key is the first 16 bytes of SHA-256 over "package:androidId", which makes it AES-128.
     * If ANDROID_ID changes, the key changes too, and decrypt returns null for entries stored
     * earlier.
     */
    private static SecretKeySpec key(Context context) throws Exception {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] seed = (context.getPackageName() + ":" + androidId).getBytes(StandardCharsets.UTF_8);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed);
        return new SecretKeySpec(hash, 0, 16, "AES");
    }

    public static boolean encrypt(Context context, String accountId, String cookie) throws Exception {
        // Returns false for a null context, an empty account id or a null cookie; cipher errors
        // are thrown to the caller.
        if (context == null || TextUtils.isEmpty(accountId) || cookie == null) {
            return false;
        }
        // A fresh random IV for each write, stored in front of the ciphertext.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(context), new IvParameterSpec(iv));
        byte[] data = cipher.doFinal(cookie.getBytes(StandardCharsets.UTF_8));
        // For example, a 5-byte cookie pads to 16 bytes, so the stored value is 16 + 16 = 32 bytes
        // before Base64.
        byte[] out = new byte[iv.length + data.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        // commit writes synchronously and returns whether the write succeeded.
        return prefs(context).edit().putString(accountId, Base64.encodeToString(out, Base64.NO_WRAP)).commit();
    }

    public static String decrypt(Context context, String accountId) {
        if (context == null || TextUtils.isEmpty(accountId)) {
            return null;
        }
        String stored = prefs(context).getString(accountId, null);
        if (stored == null) {
            return null;
        }
        try {
            byte[] all = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 bytes are the IV; a stored value shorter than that throws and ends in
            // null.
            cipher.init(Cipher.DECRYPT_MODE, key(context), new IvParameterSpec(all, 0, 16));
            // The bytes after the IV are the ciphertext; a wrong key or damaged data makes doFinal
            // throw, which gives null.
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOG.e("CookieEncryptUtil", "decrypt failed: " + e);
            return null;
        }
    }

    public static void updateLastAccount(Context context, String accountId) {
        // Stored in plain text, and apply writes in the background.
        prefs(context).edit().putString(LAST_ACCOUNT, accountId).apply();
    }

    public static String getLastAccount(Context context) {
        // Null if no account was ever recorded.
        return prefs(context).getString(LAST_ACCOUNT, null);
    }
}
