/*
 * Holds the NativeAdCardView it was built for and calls its destroy method on any click, ignoring
 * which view was clicked.
 */
package com.renrato.ui;

import android.view.View;

/**
 * Destroys the card view when clicked.
 */
public class DismissClickListener implements View.OnClickListener {
    public final NativeAdCardView owner;

    public DismissClickListener(NativeAdCardView nativeAdCardView) {
        this.owner = nativeAdCardView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.owner.destroy();
    }
}
