/*
 * Blurs a picture by scaling it by a factor and running two box-averaging passes over its ARGB
 * pixels, one along rows and one along columns; the result, or a failure, goes to the callback on
 * the calling thread.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** Blurs a picture (a box blur on a scaled copy) and hands the result to a callback. */
public class BlurUtils {

    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);

        void onFailed();
    }

    /** Blurs a copy of the bitmap scaled by {@code scale}, over {@code radius} pixels. */
    public static void blur(Bitmap source, float scale, int radius, BlurCallback callback) {
        try {
            // Rounded and kept at least 1; e.g. a 300x200 picture at scale 0.25 becomes 75x50.
            int w = Math.max(1, Math.round(source.getWidth() * scale));
            int h = Math.max(1, Math.round(source.getHeight() * scale));
            Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] out = new int[w * h];
            // Rows go from pixels into out, then columns from out back into pixels, so pixels
            // holds the final result.
            boxPass(pixels, out, w, h, radius, true);
            boxPass(out, pixels, w, h, radius, false);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            callback.onBlurred(bitmap);
        } catch (Exception | OutOfMemoryError e) {
            callback.onFailed();
        }
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it; with
                // radius 2, index 0 averages indices 0 to 2, so n is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
