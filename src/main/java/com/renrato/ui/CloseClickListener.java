/*
 * Click listener bound to a BannerAdView; onClick has an empty body.
 */
package com.renrato.ui;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final BannerAdView host;
    public CloseClickListener(BannerAdView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
    }

}
