package com.vivo.mobilead.util.image.load.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.loader.callback.ImageCallback;

import java.io.File;

/** An image-loader result with a part for each outcome; each part a view doesn't need is left as it is. */
public class ImageLoadCallback implements ImageCallback {

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onDataLoaded(String url, byte[] bytes, File file) {
    }

    public void onFailed(VivoAdError error) {
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onDataLoaded(url, bytes, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
    }
}
