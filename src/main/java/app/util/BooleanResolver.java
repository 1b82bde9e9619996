package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/** Screen checks (portrait, tablet) and taking a finished ad view off the screen. */
public class BooleanResolver {

    public static boolean isPortrait(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isTablet(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Hides a view and takes it out of its parent. */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
            unregister(view);
        }
    }

    /** Takes a destroyed view out of its parent. */
    public static void resetView(View view) {
        unregister(view);
    }

    public static void unregister(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
