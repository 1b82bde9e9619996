package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** Picture helpers of the ad cards: scaling and blurring. */
public class BitmapUtils {

    /** The picture scaled to the given size (the picture itself when a size is not positive). */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static void blur(Bitmap bitmap, float scale, int radius, BlurUtils.BlurCallback callback) {
        BlurUtils.blur(bitmap, scale, radius, callback);
    }
}
