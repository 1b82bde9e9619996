/*
 * Receives the result of a bitmap load: a loaded bitmap becomes the logo on the given
 * NativeAdSetter, and a failure only writes an error log entry.
 */
package com.ad.interstitial.manager;

import app.cache.BitmapLoader;

import app.strings2.StringDecoder;
import app.strings2.ByteTextDecoder;

import android.graphics.Bitmap;
import android.util.Log;

import com.ads.nativead.render.NativeAdSetter;

public class IconImageCallback implements BitmapLoader.ImageCallback {

    public final NativeAdListenerImpl context;
    public final NativeAdSetter iconView;

    public IconImageCallback(NativeAdListenerImpl context, NativeAdSetter iconView) {
        this.context = context;
        this.iconView = iconView;
    }

    @Override
    public void onBitmap(String key, Bitmap bitmap) {
        // The key is ignored and the bitmap is passed through unchanged.
        iconView.setLogoBitmap(bitmap);
    }

    @Override
    public void onError(String key, String error) {
        Log.e(ByteTextDecoder.decode(new byte[]{}, 78), StringDecoder.decrypt2(new byte[]{}, 214));
    }
}
