/*
 * Click listener that keeps a NativeAdView2 reference but takes no action when clicked.
 */
package com.renrato.ui;

import android.view.View;

public class SilentClickListener implements View.OnClickListener {
    public final NativeAdView2 nativeAdView2;

    public SilentClickListener(NativeAdView2 nativeAdView2) {
        this.nativeAdView2 = nativeAdView2;
    }

    @Override
    public void onClick(View v) {
    }
}
