/*
 * Maps integer codes to message strings, and rebuilds codes by prepending a decoded prefix to
 * their decimal digits and parsing the result back to an int. The message table is a static
 * SparseArray that the two message getters fill on first use. The parse methods share no state,
 * and each returns its input unchanged when parsing fails.
 */
package com.vivo.mobilead.unified.base.errorcode;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;
import android.util.SparseArray;

public class ErrorCodes {

    /**
     * Empty means not yet filled: both message getters call initMessages while the size is zero.
     */
    private static SparseArray<String> messages = new SparseArray<String>();

    /**
     * 拼接前缀后解析错误码，解析失败时返回原值
     */
    public static int parseCode(int code) {
        try {
            // Decoded prefix plus decimal digits; if the joined text is not a valid int
            // (non-numeric prefix or overflow), the exception is swallowed and the original code
            // is returned.
            code = Integer.parseInt(StringDecoderB.decode(new byte[]{}, 151) + code);
        } catch (Exception e) {

        }
        return code;
    }

    /**
     * 通过错误码获取对应错误信息
     * @param code 错误码
     */
    public static String getMessage(int code) {
        // Lazy fill on first lookup; later calls reuse the same table.
        if (messages.size() == 0) {
            initMessages();
        }
        String value = messages.get(code);
        // Codes with no entry, or an empty entry, fall back to one fixed decoded message;
        // getMessageOrDefault differs only in returning the caller's default instead.
        if (TextUtils.isEmpty(value)) {
            return StringDecoderB.decode(new byte[]{}, 71);
        }
        return value;
    }

    public static String getMessageOrDefault(int code, String defaultMsg) {
        if (messages.size() == 0) {
            initMessages();
        }
        String value = messages.get(code);
        if (TextUtils.isEmpty(value)) {
            return defaultMsg;
        }
        return value;
    }

    /**
     * Registers codes 2, 4, 5 and 20001 to 20007 except 20004; any other code takes the fallback
     * path in the getters.
     */
    private static void initMessages() {
        messages.put(2, StringDecoderB.decode(new byte[]{}, 112));
        messages.put(4, StringDecoderB.decode(new byte[]{}, 186));
        messages.put(5, StringDecoder.decrypt2(new byte[]{}, 142));

        messages.put(20001, StringDecoder.decrypt2(new byte[]{}, 42));
        messages.put(20002,StringDecoder.decrypt2(new byte[]{}, 149));
        messages.put(20003, StringDecoderB.decode(new byte[]{}, 137));
        messages.put(20005, StringDecoder.decrypt2(new byte[]{}, 17));
        messages.put(20006, StringDecoder.decrypt2(new byte[]{}, 215));
        messages.put(20007, StringDecoderB.decode(new byte[]{}, 208));
    }


    /**
     * Same prefix-and-parse scheme as parseCode with a different decoded prefix, as are the three
     * methods below.
     */
    public static int parseErrorCode(int code) {
        int errorCode = code;
        try {
            errorCode = Integer.parseInt(StringDecoderB.decode(new byte[]{}, 230) + code);
        } catch (Exception e) {
        }
        return errorCode;
    }

    public static int parseAdCode(int adCode) {
        int errorCode = adCode;
        try {
            errorCode = Integer.parseInt(StringDecoderB.decode(new byte[]{}, 4) + adCode);
        } catch (Exception e) {
        }
        return errorCode;
    }

    public static int parseSubCode(int adSubCode) {
        int errorCode = adSubCode;
        try {
            errorCode = Integer.parseInt(StringDecoderB.decode(new byte[]{}, 221) + adSubCode);
        } catch (Exception e) {
        }
        return errorCode;
    }

    public static int parseRetCode(int retCode) {
        int errorCode = retCode;
        try {
            errorCode = Integer.parseInt(StringDecoderB.decode(new byte[]{}, 137) + retCode);
        } catch (Exception e) {
        }
        return errorCode;
    }
}
