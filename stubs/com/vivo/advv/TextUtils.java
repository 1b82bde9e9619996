// Stand-in for the VirtualView renderer (com.vivo.advv), which can't be had: text helpers.
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
