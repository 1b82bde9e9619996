package com.ad.interstitial.manager;

import app.strings2.StringDecoderB;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import app.res.ViewIds;

public class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VivoNativeAdContainer container;
    public final NativeVideoView mediaView;
    public final NativeAdManager manager;

    public VideoLayoutListener(NativeAdManager manager, NativeVideoView mediaView, VivoNativeAdContainer container) {
        this.manager = manager;
        this.mediaView = mediaView;
        this.container = container;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        this.mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        View closeIconView = this.container.findViewById(ViewIds.idClose);
        if (this.container.getChildCount() > 0 && closeIconView != null) {
            if (((ViewGroup) this.container.getChildAt(0)).getClass().getName().contains(StringDecoderB.decrypt(new byte[0], 177))) {
                this.manager.isQQVideo = true;
            } else {
                this.manager.isQQVideo = false;
            }
        }
    }
}
