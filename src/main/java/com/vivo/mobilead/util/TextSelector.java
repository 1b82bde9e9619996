package com.vivo.mobilead.util;

import android.text.TextUtils;

/** Picks the first non-empty of the texts offered, in order ("" when all are empty). */
public class TextSelector {
    public static String select(String first, String second, String third, String fourth) {
        for (String text : new String[]{first, second, third, fourth}) {
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return "";
    }
}
