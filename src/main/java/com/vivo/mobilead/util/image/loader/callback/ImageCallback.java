package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * Result of an {@link com.vivo.mobilead.util.image.loader.ImageLoader} load: a bitmap, or the bytes
 * and file of an animated image, or an error.
 */
public interface ImageCallback {
    void onBitmapLoaded(String url, Bitmap bitmap);

    void onFileLoaded(String url, byte[] bytes, File file);

    void onError(VivoAdError error);
}
