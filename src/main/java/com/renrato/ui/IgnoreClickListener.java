/*
 * Click listener that keeps a PopupAdView reference but does nothing when clicked.
 */
package com.renrato.ui;

import android.view.View;

public class IgnoreClickListener implements View.OnClickListener {
    public final PopupAdView popupAdView;

    public IgnoreClickListener(PopupAdView popupAdView) {
        this.popupAdView = popupAdView;
    }

    @Override
    public void onClick(View view) {

    }
}
