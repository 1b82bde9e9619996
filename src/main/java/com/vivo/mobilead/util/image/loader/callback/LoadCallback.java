package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.ByteArrayOutputStream;
import java.io.File;

/** An image-loader result as image data: an animated image's bytes and file, or a picture's bytes as PNG. */
public abstract class LoadCallback implements ImageCallback {

    public abstract void onSuccess(String url, byte[] data, File file);

    public abstract void onFailed(VivoAdError error);

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        onSuccess(url, out.toByteArray(), null);
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onSuccess(url, bytes, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
    }
}
