package com.vivo.mobilead.lottie;

import android.graphics.ColorFilter;

/** The animated properties a value callback can be set for (compared by identity). */
public interface LottieProperty {
    Integer OPACITY = Integer.valueOf(1004);
    Float STROKE_WIDTH = Float.valueOf(1002f);
    ColorFilter COLOR_FILTER = new ColorFilter();
}
