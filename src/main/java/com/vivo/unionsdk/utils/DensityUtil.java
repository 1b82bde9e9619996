/*
 * Converts dp to pixels using the screen density, rounding positive results to the nearest pixel.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

/** dp to px. */
public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
