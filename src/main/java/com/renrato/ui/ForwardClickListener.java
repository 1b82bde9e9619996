/*
 * Click handler that destroys the PopupAdView it was built with, closing that ad on any tap.
 */
package com.renrato.ui;

import android.view.View;

public class ForwardClickListener implements View.OnClickListener {
    public final PopupAdView target;

    public ForwardClickListener(PopupAdView target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        this.target.destroy();
    }
}
