/*
 * Handles the outcome of a bitmap load for a native ad view. A failure or a null bitmap paints a
 * fallback background color on the frame, while a loaded bitmap is stored on the ad view and shown
 * in the image view. Each callback first checks that the ad view has ad data, and otherwise only
 * logs.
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

public class BitmapLoadCallback2 implements BitmapLoader.ImageCallback
{
    public final NativeAdView holder;
    public final AspectRatioLayout frame;
    public final ImageView imageView;

    public BitmapLoadCallback2(NativeAdView adView, AspectRatioLayout layout, ImageView view)
    {
        holder = adView;
        frame = layout;
        imageView = view;
    }

    @Override
    public void onError(String url, String message)
    {
        // With no ad data the error is only logged and the frame keeps its background.
        if (NativeAdView.getAdData(holder) == null)
        {
            Logger.logInfo(StringDecoderB.decode(new byte[]{}, 92), StringDecoder.decrypt2(new byte[]{}, 84));
        }
        else
        {
            Logger.logNotice(NativeAdView.getLogTag(), StringDecoderB.decode(new byte[]{}, 241) + message);
            frame.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 73)));
        }
    }

    @Override
    public void onBitmap(String url, Bitmap result)
    {
        if (NativeAdView.getAdDataAlt(holder) == null)
        {
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 91), StringDecoder.decrypt2(new byte[]{}, 156));
            return;
        }

        if (result == null)
        {
            Logger.logNotice(NativeAdView.getLogTag(), StringDecoderB.decode(new byte[]{}, 136));
            frame.setBackgroundColor(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 71)));
        }
        else
        {
            Logger.logNotice(NativeAdView.getLogTag(), StringDecoderB.decode(new byte[]{}, 63));
            // The image view shows the bitmap read back from the ad view, so it must be stored
            // before it is read.
            NativeAdView.setBitmap(holder, result);
            imageView.setImageBitmap(NativeAdView.getBitmap(holder));
        }
    }
}
