/*
 * Countdown for a SplashAdView2. It shows a skip label during the last few seconds and destroys
 * the view when time runs out.
 */
package com.renrato.ui;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.CountDownTimer;
import android.view.View;

public class SkipCountdownTimer extends CountDownTimer {
    public final SplashAdView2 adView;

    public SkipCountdownTimer(SplashAdView2 splashAdView2, long y, long start) {
        // Total duration and tick interval, both in milliseconds, go straight to CountDownTimer.
        super(y, start);
        this.adView = splashAdView2;
    }

    @Override
    public void onTick(long y) {
        // Whole seconds left, truncated. At 3500 ms this gives 3, which is below 4, so the label
        // appears showing 4.
        long start = y / 1000;
        if (SplashAdView2.getSkipText(this.adView) != null && start < ((long) 4)) {
            SplashAdView2.getSkipText(this.adView).setVisibility(View.VISIBLE);
            SplashAdView2.getSkipText(this.adView).setText(StringDecoder.decrypt2(new byte[0], 40) + (start + ((long) 1)) + StringDecoderB.decrypt(new byte[]{81}, 34));
        }
    }

    @Override
    public void onFinish() {
        this.adView.destroy();
    }
}
