/*
 * Stores a loaded bitmap on an AdPopupView through its static accessors and shows it in the given
 * ImageView; load errors are ignored.
 */
package com.renrato.ui;

import app.cache.BitmapLoader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapLoadCallback implements BitmapLoader.ImageCallback {
    public final AdPopupView processor;
    public final ImageView imageView;

    public BitmapLoadCallback(AdPopupView processor, ImageView imageView) {
        this.processor = processor;
        this.imageView = imageView;
    }

    @Override
    public void onBitmap(String path, Bitmap bitmap) {

            if (imageView != null) {
                // The ImageView is given the bitmap read back from the popup, so it shows what
                // AdPopupView holds.
                AdPopupView.setBitmap(processor, bitmap);
                imageView.setImageBitmap(AdPopupView.getBitmap(processor));
            }

    }

    @Override
    public void onError(String loader, String message) {
    }
}
