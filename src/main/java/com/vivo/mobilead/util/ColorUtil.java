package com.vivo.mobilead.util;

import android.graphics.Color;

/** Colour parsing that never throws. */
public class ColorUtil {

    /** The colour a "#RRGGBB"/"#AARRGGBB" text names; transparent (0) for a text that names none. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
