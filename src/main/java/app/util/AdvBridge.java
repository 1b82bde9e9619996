package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

/** How much of a view is on screen. */
public class AdvBridge {
    /** Percent (0-100) of the view's area that is visible on screen; 0 for a hidden or detached view. */
    public static int visiblePercent(View view) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 0;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return 0;
        }
        long visible = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return (int) (visible * 100 / total);
    }

    /**
     * True when at least {@code minPercent} percent of the view is visible; with {@code needFocus} the
     * view's window must also have focus.
     */
    public static boolean checkViewB(Context context, View view, int minPercent, boolean needFocus) {
        if (view == null || (needFocus && !view.hasWindowFocus())) {
            return false;
        }
        return visiblePercent(view) >= minPercent;
    }

    /** Whether at least {@code percent} percent of the view is visible, with the visible percent. */
    public static Pair<Boolean, Integer> getViewPairAt(View view, int percent) {
        int visible = visiblePercent(view);
        return new Pair<>(visible >= percent, visible);
    }
}
