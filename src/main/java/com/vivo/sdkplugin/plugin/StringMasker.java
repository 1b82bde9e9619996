/*
 * Masks a string for display and picks the pattern from StringValidator's checks, then from the
 * length. Null or empty input returns an empty string. Short text keeps its first and last
 * characters around a decoded mask. Longer text keeps up to four leading characters and the last
 * one.
 */
package com.vivo.sdkplugin.plugin;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

public class StringMasker {
    /**
     * 替换文本
     * @param text 需要替换的文本
     * @return 替换后的文本
     */
    public static String maskText(String text){
        String name = text;
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (com.vivo.sdkplugin.validation.StringValidator.isValidUrl(text)) {
            // The text is split on a decoded separator. If the first part is longer than 3
            // characters, it keeps min(4, length - 3) leading characters, a decoded mask and its
            // last character, followed by another decoded string and the second part. Example: a
            // first part of length 6 keeps 3 leading characters.
            String[] splits = text.split(StringDecoderB.decode(new byte[]{}, 117));
            if (splits[0].length() > 3) {
                name = splits[0].substring(0, splits[0].length() - 3 > 4 ? 4 : splits[0].length() - 3) + StringDecoderB.decode(new byte[]{}, 80) + splits[0].substring(splits[0].length() - 1) + StringDecoder.decrypt2(new byte[]{}, 163) + splits[1];
            }
        } else if (com.vivo.sdkplugin.validation.StringValidator.isValidId(text)) {
            // Keeps the first three characters and everything from index 7 on, and replaces
            // indices 3 to 6 with a decoded string; the text must be at least 7 characters long.
            name = text.substring(0,3) + StringDecoderB.decode(new byte[]{}, 104) + text.substring(7);
        } else if (text.length() > 3) {
            // Keeps min(4, length - 3) leading characters plus the last one. Example: length 5
            // keeps 2 leading characters, and length 10 keeps 4.
            name = text.substring(0, text.length() - 3 > 4 ? 4 : text.length() - 3) + StringDecoder.decrypt2(new byte[]{}, 162) + text.substring(text.length() - 1);
        } else if (text.length() == 3) {
            name = text.substring(0, 1) + StringDecoder.decrypt2(new byte[]{}, 79) + text.substring(text.length() - 1);
        } else if (text.length() == 2) {
            name = text.substring(0, 1) + StringDecoder.decrypt2(new byte[]{}, 217);
        }
        // Single-character text, and text that passes the first check but has a first part of at
        // most 3 characters, come back unchanged.
        return name;
    }

}
