/*
 * Converts between dp and px for the context's display: both dp-to-px methods call
 * ViewUtils.dpToPx, and px-to-dp divides by the display density.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;

import ui.widget.ViewUtils;

/**
 * dp/px conversions; dp to px is ui.widget.ViewUtils.dpToPx.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return ViewUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return ViewUtils.dpToPx(context, dp);
    }

    public static int px2dip(Context context, float px) {
        // Adding 0.5 before the int cast rounds positive values to nearest; e.g. 50 px at density
        // 3.0 is 16.67, plus 0.5, giving 17.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The orientation of the current configuration (Configuration.ORIENTATION_*). */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
