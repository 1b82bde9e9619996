/*
 * Click handler that calls destroy on the ImageBannerView given to its constructor whenever the
 * bound view is clicked.
 */
package com.renrato.ui;

import android.view.View;

public class CloseClickListener2 implements View.OnClickListener {
    public final ImageBannerView imageBannerView;

    public CloseClickListener2(ImageBannerView imageBannerView) {
        this.imageBannerView = imageBannerView;
    }

    @Override
    public void onClick(View v) {
        this.imageBannerView.destroy();
    }
}
