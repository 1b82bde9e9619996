/*
 * Callback for the image of a SplashAdView2. It logs load errors. On success it sets the bitmap
 * into the given ImageView, unless the ad's session is missing or the bitmap is null; in those two
 * cases it only logs and returns.
 */
package com.renrato.ui;

import app.cache.BitmapLoader;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import support.Logger;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageLoadListener implements BitmapLoader.ImageCallback {

    public final SplashAdView2 adContainer;
    public final ImageView imageView;

    @Override
    public void onError(String url, String msg) {
        // Errors are only logged with the message appended; unlike the banner listener, no
        // fallback color is applied to any view.
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 150), StringDecoder.decrypt2(new byte[]{}, 67) + msg);
    }

    @Override
    public void onBitmap(String url, Bitmap bitmap) {
        if (SplashAdView2.getSession(this.adContainer) == null) {
            Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 203), StringDecoder.decrypt2(new byte[]{}, 242));
            return;
        }
        if (bitmap == null) {
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 13), StringDecoder.decrypt2(new byte[]{}, 97));
            return;
        }
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 235), StringDecoderB.decrypt(new byte[]{}, 188));
        imageView.setImageBitmap(bitmap);
    }

    public ImageLoadListener(SplashAdView2 instance, ImageView imageView) {
        this.adContainer = instance;
        this.imageView = imageView;
    }
}
