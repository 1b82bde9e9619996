/*
 * Click listener whose onClick does nothing; the SplashAdView it stores is not read here.
 */
package com.renrato.ui;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public final SplashAdView owner;

    @Override
    public void onClick(View v) {
    }

    public NoOpClickListener(SplashAdView owner) {
        this.owner = owner;
    }
}
