/*
 * Click listener that dismisses the NativeAdView2 it was built with on any click, whichever view
 * fired it.
 */
package com.renrato.ui;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {
    public final NativeAdView2 callback;

    public ButtonClickListener(NativeAdView2 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.dismiss();
    }
}
