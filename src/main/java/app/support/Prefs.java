package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.support.AesDecoder;
import app.support.StringTableA;

public final class Prefs {
    private static boolean inited = false;
    private static final String mmapID = new String(unscramble(new byte[]{}, Integer.valueOf(29)));

    private Prefs() {
    }

    // One-time migration of older stored values into this MMKV instance.
    private static void checkLsn(Context context) {
        if (getInt(AesDecoder.decode(new byte[]{}, 31), 0) == 0 && !getBoolean(AesDecoder.decode(new byte[]{}, 26), false)) {
            if (MMKV.defaultMMKV().getInt(StringTableA.decode(new byte[]{}, 130), 0) == 0) {
                putInt(StringTableA.decode(new byte[]{}, 39), MMKV.defaultMMKV().getInt(StringTableA.decode(new byte[]{}, 240), 0));
            } else {
                getMMKV().importFromSharedPreferences(context.getSharedPreferences(AesDecoder.decode(new byte[]{}, 127), Context.MODE_PRIVATE));
            }
            putBoolean(AesDecoder.decode(new byte[]{}, 255), true);
        }
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String str) {
        return getMMKV().contains(str);
    }

    // Undoes a chained XOR: each byte is XORed with its predecessor, the first with the seed.
    private static byte[] unscramble(byte[] bArr, Integer num) {
        if (bArr.length == 0) {
            return bArr; // the stripped id is empty: nothing to undo
        }
        for (int length = bArr.length - 1; length > 0; length--) {
            bArr[length] = (byte) (bArr[length] ^ bArr[length - 1]);
        }
        bArr[0] = (byte) (bArr[0] ^ num.byteValue());
        return bArr;
    }

    public static boolean getBoolean(String str, boolean z) {
        return getMMKV().getBoolean(str, z);
    }

    public static float getFloat(String str, float f) {
        return getMMKV().getFloat(str, f);
    }

    public static int getInt(String str, int i) {
        return getMMKV().getInt(str, i);
    }

    public static long getLong(String str, long j) {
        return getMMKV().getLong(str, j);
    }

    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(mmapID, 2);
    }

    public static String getString(String str, String str2) {
        return getMMKV().getString(str, str2);
    }

    public static void init(Context context) {
        if (!inited) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            checkLsn(context);
        }
        SessionTimer.getShared().init();
        inited = true;
    }

    public static void putBoolean(String str, boolean z) {
        getMMKV().putBoolean(str, z);
    }

    public static void putFloat(String str, float f) {
        getMMKV().putFloat(str, f);
    }

    public static void putInt(String str, int i) {
        getMMKV().putInt(str, i);
    }

    public static void putLong(String str, long j) {
        getMMKV().putLong(str, j);
    }

    public static void putString(String str, String str2) {
        getMMKV().putString(str, str2);
    }

    public static void remove(String str) {
        getMMKV().remove(str);
    }
}
