/*
 * Converts between dp, px and sp; dpToPx and dp2px make the same call.
 */
package display;

import android.content.Context;

import ui.widget.ViewUtils;

/**
 * dp/px/sp conversions; dp to px is ui.widget.ViewUtils.dpToPx.
 */
public class DensityUtils2 {

    public static int dpToPx(Context context, float dp) {
        return ViewUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return ViewUtils.dpToPx(context, dp);
    }

    /**
     * Divides by scaledDensity, which includes the user's font scale: 30 px at a scaledDensity of
     * 3 gives 10 sp.
     */
    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
