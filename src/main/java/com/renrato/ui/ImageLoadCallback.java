/*
 * Fills the placeholder ImageView that fillLayout created and the container that holds it. The
 * loader calls onBitmap or onError, and each first checks whether the banner's adParam is null. If
 * it is null, it only logs at info level and changes no views.
 */
package com.renrato.ui;

import app.cache.BitmapLoader;
import app.strings2.ByteTextDecoder;
import app.strings2.StringDecoder;
import app.support.Logger;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Receives the loaded background image of a banner and shows it,
 * or falls back to a plain background colour.
 */
public class ImageLoadCallback implements BitmapLoader.ImageCallback {
    public final BannerAdView adView;
    public final FrameLayout container;
    public final ImageView imageView;

    public ImageLoadCallback(BannerAdView bannerAdView, FrameLayout frameLayout, ImageView imageView) {
        this.adView = bannerAdView;
        this.container = frameLayout;
        this.imageView = imageView;
    }

    @Override // app.cache.BitmapLoader.ImageCallback
    public void onBitmap(String imageUrl, Bitmap bitmap) {
        // A null adParam means the banner's views are not touched, even when a bitmap arrived.
        if (BannerAdView.getAdSettings(this.adView) != null) {
            if (bitmap != null) {
                Logger.logNotice(StringDecoder.decode(new byte[]{}, 169), ByteTextDecoder.decode(new byte[]{}, 143));
                // Saving the bitmap into backgroundBitmap means destroy will recycle it along with
                // the banner.
                BannerAdView.setBackgroundBitmap(this.adView, bitmap);
                this.imageView.setImageBitmap(BannerAdView.getBackgroundBitmap(this.adView));
                return;
            }
            Logger.logNotice(StringDecoder.decode(new byte[]{}, 161), ByteTextDecoder.decode(new byte[]{}, 20));
            // A null bitmap without an error falls back to the same kind of solid colour as the
            // error case.
            this.container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 200)));
            return;
        }
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 120));
    }

    @Override // app.cache.BitmapLoader.ImageCallback
    public void onError(String imageUrl, String errorMessage) {
        // getTrackingSettings reads the same adParam field as getAdSettings, so both callbacks use
        // the same test.
        if (BannerAdView.getTrackingSettings(this.adView) != null) {
            // The loader's error message is appended to the logged text.
            Logger.logNotice(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 116) + errorMessage);
            this.container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 91)));
            return;
        }
        Logger.logInfo(ByteTextDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 35));
    }
}
