/*
 * Provides two static pattern checks on strings, and each call compiles its regular expression
 * again.
 */
package com.vivo.sdkplugin.validation;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringValidator {

    public static boolean isValidUrl(String url) {
        // A null or empty url, or one without the required substring, is rejected before the regex
        // runs.
        if (TextUtils.isEmpty(url) || !url.contains(StringDecoder.decrypt2(new byte[]{}, 27))) {
            return false;
        }
        Pattern p = Pattern.compile(StringDecoder.decrypt2(new byte[]{}, 47));
        return p.matcher(url).matches();
    }

    public static boolean isValidId(String id) {
        Pattern p = Pattern.compile(StringDecoderB.decrypt(new byte[]{}, 255));
        // There is no empty check here, so a null id makes matcher throw NullPointerException.
        return p.matcher(id).matches();
    }
}
