/*
 * Reads an image from the app's assets by file name and decodes it; load and getBitmap go through
 * the same loadBitmap, while loadDrawable and getDrawable wrap its result in a BitmapDrawable with
 * the context's resources. Any failure is logged as a warning and gives null.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.InputStream;

/**
 * Loads the ad SDK's built-in images from the app's assets by file name; null when there is no such
 * image.
 */
public class BitmapLoader {
    private static final String TAG = BitmapLoader.class.getSimpleName();

    public static Bitmap loadBitmap(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            // decodeStream returns null for data it can't decode, so the caller gets null then
            // too, with no log.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.w(TAG, "no image " + name + ": " + e);
            return null;
        } finally {
            // Runs on success and failure alike, so the asset stream is closed even when decoding
            // throws.
            StreamUtils.closeQuietly(in);
        }
    }

    public static Bitmap load(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Bitmap getBitmap(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadBitmap(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getDrawable(Context context, String name) {
        return loadDrawable(context, name);
    }
}
