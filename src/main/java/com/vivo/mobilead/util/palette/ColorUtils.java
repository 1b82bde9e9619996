/*
 * Converts a packed RGB colour to hue, saturation and lightness for the palette swatches, which
 * call it once and keep the result. It holds no state.
 */
package com.vivo.mobilead.util.palette;

import android.graphics.Color;

/** Colour conversions the palette code needs. */
public class ColorUtils {

    /** Converts an RGB colour to hue (0..360), saturation and lightness (0..1) into {@code outHsl}. */
    public static void colorToHsl(int color, float[] outHsl) {
        float r = Color.red(color) / 255f;
        float g = Color.green(color) / 255f;
        float b = Color.blue(color) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float l = (max + min) / 2f;
        float h;
        float s;
        // Grey case: all three channels are equal, so hue and saturation are both 0. For example,
        // 0x808080 gives lightness 128/255 ≈ 0.502.
        if (max == min) {
            h = s = 0f;
        } else {
            if (max == r) {
                // The % 6 keeps hue in the red sector, but a red-led colour with more blue than
                // green still comes out negative here. The check below adds 360 to it.
                h = ((g - b) / delta) % 6f;
            } else if (max == g) {
                h = ((b - r) / delta) + 2f;
            } else {
                h = ((r - g) / delta) + 4f;
            }
            // Worked example, pure red (255,0,0): delta=1, l=0.5 and h=0, so s = 1/(1-0) = 1,
            // giving (0°, 1, 0.5).
            s = delta / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }
        outHsl[0] = Math.max(0f, Math.min(360f, h));
        outHsl[1] = Math.max(0f, Math.min(1f, s));
        outHsl[2] = Math.max(0f, Math.min(1f, l));
    }
}
