/*
 * Static key-value store facade over a single MMKV instance named by mmapID. Every getter and
 * setter opens that instance through getMMKV. init sets MMKV's root directory when it is empty and
 * runs the checkLsn migration once per process. On every call, init also initializes the shared
 * SessionTimer.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.support.AesDecoder;
import app.support.StringTableA;

public final class Prefs {
    private static boolean inited = false;
    /**
     * Built once, at class load, from unscramble.
     */
    private static final String mmapID = new String(unscramble(new byte[]{}, Integer.valueOf(29)));

    private Prefs() {
    }

    // One-time migration of older stored values into this MMKV instance.
    private static void checkLsn(Context context) {
        // Runs only while an int under one key is 0 and a boolean under another is false. It then
        // either copies a single int out of the default MMKV instance or imports a whole
        // SharedPreferences file.
        if (getInt(AesDecoder.decode(new byte[]{}, 31), 0) == 0 && !getBoolean(AesDecoder.decode(new byte[]{}, 26), false)) {
            if (MMKV.defaultMMKV().getInt(StringTableA.decode(new byte[]{}, 130), 0) == 0) {
                putInt(StringTableA.decode(new byte[]{}, 39), MMKV.defaultMMKV().getInt(StringTableA.decode(new byte[]{}, 240), 0));
            } else {
                getMMKV().importFromSharedPreferences(context.getSharedPreferences(AesDecoder.decode(new byte[]{}, 127), Context.MODE_PRIVATE));
            }
            // The boolean is set after either branch.
            putBoolean(AesDecoder.decode(new byte[]{}, 255), true);
        }
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    // Undoes a chained XOR: each byte is XORed with its predecessor, the first with the seed.
    private static byte[] unscramble(byte[] data, Integer seed) {
        if (data.length == 0) {
            return data; // the stripped id is empty: nothing to undo
        }
        // The loop runs from the end backward so that each byte is XORed with its predecessor's
        // still-unchanged value. Example: {5, 6} with seed 29 gives {5^29, 6^5} = {24, 3}. The
        // array is changed in place.
        for (int i = data.length - 1; i > 0; i--) {
            data[i] = (byte) (data[i] ^ data[i - 1]);
        }
        data[0] = (byte) (data[0] ^ seed.byteValue());
        return data;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static MMKV getMMKV() {
        // The instance is looked up by id on every call rather than cached in a field.
        return MMKV.mmkvWithID(mmapID, 2);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void init(Context context) {
        // The root is initialized only when MMKV has none yet, and the migration runs only on the
        // first init.
        if (!inited) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            checkLsn(context);
        }
        // Unlike the block above, this runs on every call to init.
        SessionTimer.getShared().init();
        inited = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }
}
