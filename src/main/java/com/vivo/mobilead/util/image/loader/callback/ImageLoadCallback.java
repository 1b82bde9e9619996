package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * An image-loader result for views that take a picture or an animated image's data; each part they don't
 * need is left as it is.
 */
public abstract class ImageLoadCallback implements ImageCallback {

    public void onImageLoaded(String url, Bitmap bitmap) {
    }

    public void onGifLoaded(String url, byte[] bytes, File file) {
    }

    public void onFailed(VivoAdError error) {
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onImageLoaded(url, bitmap);
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onGifLoaded(url, bytes, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
    }
}
