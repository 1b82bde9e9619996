package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * An image-loader result for views that take a picture or an animated image's data; each part they don't
 * need is left as it is, except that an animated image goes as its first frame to a view that takes only
 * pictures.
 */
public abstract class ImageLoadCallback implements ImageCallback {

    public void onImageLoaded(String url, Bitmap bitmap) {
    }

    /** An animated image: a view that takes only pictures gets its first frame. */
    public void onGifLoaded(String url, byte[] bytes, File file) {
        Bitmap bitmap = null;
        if (bytes != null && bytes.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            onImageLoaded(url, bitmap);
        } else {
            onFailed(new VivoAdError("image not decoded", 402110));
        }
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
