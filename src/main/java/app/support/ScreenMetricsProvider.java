package app.support;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen size of a context's display, in pixels. */
public class ScreenMetricsProvider {

    private final DisplayMetrics metrics;

    private ScreenMetricsProvider(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    public static ScreenMetricsProvider forContext(Context context) {
        return new ScreenMetricsProvider(context.getResources().getDisplayMetrics());
    }

    public int widthPx() {
        return metrics.widthPixels;
    }

    public int heightPx() {
        return metrics.heightPixels;
    }

    /** The activity's screen size in pixels, width first. */
    public static IntPair getMetrics(android.app.Activity activity) {
        return getScreenSize(activity);
    }

    /** The screen size in pixels, width first. */
    public static IntPair getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new IntPair(dm.widthPixels, dm.heightPixels);
    }
}
