/*
 * Applies the result of a bitmap load to an image slot of a NativeAdView2. Each callback first
 * checks a static accessor of NativeAdView2 for the holder and, when it returns null, only logs
 * and returns. A null bitmap or a load error paints the container with a fallback color. A real
 * bitmap is stored on the holder and then shown in the image view.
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
public class BannerImageCallback implements BitmapLoader.ImageCallback
{
    public final AspectRatioLayout container;
    public final ImageView imageView;
    public final NativeAdView2 imageHolder;


    @Override
    public void onBitmap(String url, Bitmap bitmap)
    {
        if (NativeAdView2.getAdCallbackField(imageHolder) == null)
        {
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 65), StringDecoderB.decrypt(new byte[]{}, 181));
            return;
        }
        // A successful callback with no bitmap is handled like a failure: the container gets a
        // color so the slot is not left blank.
        if (bitmap == null)
        {
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 192), StringDecoder.decrypt2(new byte[]{}, 130));
            container.setBackgroundColor(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 6)));
            return;
        }
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 229), StringDecoderB.decrypt(new byte[]{}, 33));
        // The view is filled with the value read back from the holder after storing, so it shows
        // whatever getCachedBitmap returns, not the argument itself.
        NativeAdView2.setCachedBitmap(imageHolder, bitmap);
        imageView.setImageBitmap(NativeAdView2.getCachedBitmap(imageHolder));
    }


    @Override
    public void onError(String url, String error)
    {
        // This guard uses getAdCallback, while onBitmap uses getAdCallbackField.
        if (NativeAdView2.getAdCallback(imageHolder) == null)
        {
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 0), StringDecoder.decrypt2(new byte[]{}, 73));
            return;
        }
        // The error text from the loader is appended to the log message; it is not shown to the
        // user.
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 209), StringDecoderB.decrypt(new byte[]{}, 79) + error);
        container.setBackgroundColor(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 85)));
    }

    public BannerImageCallback(NativeAdView2 imageHolder, AspectRatioLayout container, ImageView imageView)
    {
        this.imageHolder = imageHolder;
        this.container = container;
        this.imageView = imageView;
    }
}
