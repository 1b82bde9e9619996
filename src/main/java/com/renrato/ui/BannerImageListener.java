/*
 * Receives the result of a bitmap load for an AdPopupView banner. On success it stores the bitmap
 * on the owner's ad data and shows it in the image view. On an error or a null bitmap it paints
 * the container a fixed background color instead. Both callbacks first check the owner's ad state
 * and return early with only a log line when that state is null, so no view is touched in that
 * case.
 */
package com.renrato.ui;

import app.cache.BitmapLoader;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import support.Logger;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.widget2.AspectRatioLayout;

public class BannerImageListener implements BitmapLoader.ImageCallback {

    public final AdPopupView ownerActivity;
    public final AspectRatioLayout container;
    public final ImageView imageView;

    @Override
    public void onError(String url, String msg) {
        if (AdPopupView.getAdSettings(this.ownerActivity) == null) {
            Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 236), StringDecoderB.decrypt(new byte[]{}, 33));
            return;
        }
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 154),
                StringDecoder.decrypt2(new byte[]{}, 29) + msg);
        this.container.setBackgroundColor(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 35)));
    }

    @Override
    public void onBitmap(String url, Bitmap bitmap) {
        if (AdPopupView.getAdConfig(this.ownerActivity) == null) {
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 169), StringDecoderB.decrypt(new byte[]{}, 136));
            return;
        }
        // A null bitmap is handled like an error: the container gets a solid color rather than
        // leaving the image view empty.
        if (bitmap == null) {
            Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 207),
                    StringDecoder.decrypt2(new byte[]{}, 12));
            this.container.setBackgroundColor(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 52)));
            return;
        }
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 153),
                StringDecoder.decrypt2(new byte[]{}, 126));
        // The bitmap is stored on the owner's ad data as well as displayed, before it is set into
        // the image view.
        AdPopupView.getAdData(this.ownerActivity).setBigBitmap(bitmap);
        this.imageView.setImageBitmap(bitmap);
    }

    public BannerImageListener(AdPopupView owner, AspectRatioLayout container, ImageView imageView) {
        this.ownerActivity = owner;
        this.container = container;
        this.imageView = imageView;
    }
}
