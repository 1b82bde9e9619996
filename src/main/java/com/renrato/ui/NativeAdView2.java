package com.renrato.ui;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.ads.manager.UsageSession;
import com.ads.nativead.render.NativeAdSetter;

/**
 * The native view with a separate info panel under the name its banner helpers use: the same view as
 * NativeAdView, whose accessors these statics are.
 */
public class NativeAdView2 extends NativeAdView {

    public NativeAdView2(@NonNull Context context, NativeAdSetter adSet) {
        super(context, adSet);
    }

    public static UsageSession getAdCallbackField(NativeAdView2 view) {
        return NativeAdView.getAdData(view);
    }

    public static UsageSession getAdCallback(NativeAdView2 view) {
        return NativeAdView.getAdDataAlt(view);
    }

    public static Bitmap setCachedBitmap(NativeAdView2 view, Bitmap bitmap) {
        return NativeAdView.setBitmap(view, bitmap);
    }

    public static Bitmap getCachedBitmap(NativeAdView2 view) {
        return NativeAdView.getBitmap(view);
    }

    public void dismiss() {
        destroy();
    }
}
