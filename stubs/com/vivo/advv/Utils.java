// Stand-in for the VirtualView renderer (com.vivo.advv), which can't be had: expression and unit helpers.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    /** True for a bound expression such as ${name}. */
    public static boolean isEL(String value) {
        return value != null && value.length() > 3 && value.startsWith("${") && value.endsWith("}");
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
