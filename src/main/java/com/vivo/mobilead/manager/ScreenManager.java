/*
 * Reads the display's width and height in pixels from a context's resources and returns them as a
 * screen size, through one shared instance.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.ScreenSize;

/**
 * The screen size in pixels.
 */
public class ScreenManager {
    private static final ScreenManager INSTANCE = new ScreenManager();

    public static ScreenManager getInstance() {
        return INSTANCE;
    }

    public ScreenSize getScreenSize(Context context) {
        if (context == null) {
            // A null context gives null, so callers must check the result before reading its
            // sizes.
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new ScreenSize(dm.widthPixels, dm.heightPixels);
    }
}
