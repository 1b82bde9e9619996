package com.vivo.mobilead.nnative;

import android.graphics.Rect;
import android.view.View;

/** What the native-ad click code asks about a clicked view: whether the click opens the ad, and its shown area. */
public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /** A click opens the ad when the clicked view is enabled and shown. */
    public boolean handlerJump(View view) {
        return view != null && view.isEnabled() && view.isShown();
    }

    /** The share of the view that is on screen, in percent (0 when it is not shown). */
    public int getArea(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 0;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return 0;
        }
        long shown = (long) rect.width() * rect.height();
        long whole = (long) view.getWidth() * view.getHeight();
        return (int) Math.min(100, shown * 100 / whole);
    }
}
