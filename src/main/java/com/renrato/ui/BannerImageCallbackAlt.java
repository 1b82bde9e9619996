/*
 * Applies the result of a bitmap load to an image slot of a NativeAdCardView. Each callback first
 * checks a static accessor of NativeAdCardView for the holder and, when it returns null, only logs
 * and returns. A null bitmap or a load error paints the container with a fallback color. A real
 * bitmap is handed to the holder and also set directly on the image view.
 */
package com.renrato.ui;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import app.cache.BitmapLoader;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.widget2.AspectRatioLayout;

/**
 * The three final targets are fixed by the constructor, so one instance serves exactly one holder,
 * container and image view.
 */
public class BannerImageCallbackAlt implements BitmapLoader.ImageCallback
{
    public final AspectRatioLayout container;
    public final ImageView imageView;
    public final NativeAdCardView imageHolder;


    @Override
    public void onBitmap(String url, Bitmap bitmap)
    {
        if (NativeAdCardView.getUsageSession(imageHolder) == null)
        {
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 33), StringDecoderB.decrypt(new byte[]{}, 206));
            return;
        }
        // A successful callback with no bitmap is handled like a failure: the container gets a
        // color so the slot is not left blank.
        if (bitmap == null)
        {
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 27), StringDecoderB.decrypt(new byte[]{}, 22));
            container.setBackgroundColor(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 186)));
            return;
        }
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 89), StringDecoder.decrypt2(new byte[]{}, 120));
        // The same bitmap goes to the holder and, unchanged, to the image view.
        NativeAdCardView.setBackgroundBitmap(imageHolder, bitmap);
        imageView.setImageBitmap(bitmap);
    }


    @Override
    public void onError(String url, String error)
    {
        // This guard uses usageSessionOf, while onBitmap uses getUsageSession.
        if (NativeAdCardView.usageSessionOf(imageHolder) == null)
        {
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 128), StringDecoder.decrypt2(new byte[]{}, 228));
            return;
        }
        // The loader's error text is appended to the log message only.
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 38), StringDecoderB.decrypt(new byte[]{}, 62) + error);
        container.setBackgroundColor(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 93)));
    }

    public BannerImageCallbackAlt(NativeAdCardView imageHolder, AspectRatioLayout container, ImageView imageView)
    {
        this.imageHolder = imageHolder;
        this.container = container;
        this.imageView = imageView;
    }
}
