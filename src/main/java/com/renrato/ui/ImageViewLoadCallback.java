/*
 * Bitmap-load callback for the background image of a SplashAdView. Each outcome first reads the
 * view's params and, if they are null, only logs and returns without touching any view. On a load
 * error or a null bitmap, the aspect-ratio frame gets a parsed fallback color. On success, the
 * bitmap is stored in the splash view and then shown in the image view.
 */
package com.renrato.ui;

import static strings.StringDecoder.decrypt2;
import static app.strings2.StringDecoderB.decrypt;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import app.cache.BitmapLoader;
import support.Logger;

import com.widget2.AspectRatioLayout;

public class ImageViewLoadCallback implements BitmapLoader.ImageCallback {
    public final SplashAdView splashAdView;

    public final AspectRatioLayout aspectRatioLayout;

    public final ImageView imageView;

    @Override
    public void onError(String url, String error) {
        // onError reads the params through getParams, while onBitmap uses paramsOf.
        if (SplashAdView.getParams(this.splashAdView) == null) {
            Logger.logInfo(decrypt(new byte[]{}, 113), decrypt(new byte[]{}, 74));
            return;
        }
        Logger.logNotice(decrypt(new byte[]{}, 72), decrypt(new byte[]{}, 210) + error);
        this.aspectRatioLayout.setBackgroundColor(Color.parseColor(decrypt(new byte[]{}, 98)));
    }

    @Override
    public void onBitmap(String localPath, Bitmap bitmap) {
        if (SplashAdView.paramsOf(this.splashAdView) == null) {
            Logger.logInfo(decrypt(new byte[]{}, 5), decrypt2(new byte[]{}, 46));
            return;
        }
        // A null bitmap is handled like a load error: the frame gets a color instead of an image.
        if (bitmap == null) {
            Logger.logNotice(decrypt2(new byte[]{}, 232), decrypt2(new byte[]{}, 1));
            this.aspectRatioLayout.setBackgroundColor(Color.parseColor(decrypt2(new byte[]{}, 121)));
            return;
        }
        Logger.logNotice(decrypt2(new byte[]{}, 87), decrypt2(new byte[]{}, 218));
        SplashAdView.setBackgroundBitmap(this.splashAdView, bitmap);
        // The image view is set from the value read back out of the splash view, not from the
        // argument, so it shows whatever SplashAdView stored.
        this.imageView.setImageBitmap(SplashAdView.getBackgroundBitmap(this.splashAdView));
    }

    public ImageViewLoadCallback(SplashAdView splashAdView, AspectRatioLayout aspectRatioLayout, ImageView imageView) {
        this.splashAdView = splashAdView;
        this.aspectRatioLayout = aspectRatioLayout;
        this.imageView = imageView;
    }
}
