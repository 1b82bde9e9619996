/*
 * Bitmap-load callback that, once the SplashAdView's params are present, stores the loaded bitmap
 * as the view's cover and shows it in the view's icon image. Load errors are ignored.
 */
package com.renrato.ui;

import static strings.StringDecoder.decrypt2;

import android.graphics.Bitmap;

import app.cache.BitmapLoader;
import support.Logger;

public class OwnerImageCallback implements BitmapLoader.ImageCallback {
    public final SplashAdView splashAdView;

    @Override
    public void onBitmap(String localPath, Bitmap bitmap) {
        if (SplashAdView.readParams(splashAdView) == null) {
            Logger.logInfo(decrypt2(new byte[]{}, 59), decrypt2(new byte[]{}, 126));
            return;
        }
        // A null bitmap is not filtered out here, so it is stored and set as is.
        SplashAdView.setCoverBitmap(splashAdView, bitmap);
        SplashAdView.getIconView(splashAdView).setImageBitmap(SplashAdView.getCoverBitmap(splashAdView));
    }

    public OwnerImageCallback(SplashAdView splashAdView) {
        this.splashAdView = splashAdView;
    }

    @Override
    public void onError(String url, String error) {
    }
}
