package com.ad.interstitial.manager;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ads.manager.UsageSession;
import android.view.View;

public class SplashCountDownTimer extends CountDownTimer {
    public final TextView countdownView;
    public final UsageSession param;
    public final NativeAdController splash;

    @Override // android.os.CountDownTimer
    public void onFinish() {
        TextView textView = this.countdownView;
        String finishText = StringDecoder.decrypt2(new byte[0], 50);
        textView.setText(finishText);
        this.splash.closeSplash(this.param);
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        long sec = millisUntilFinished / 1000L;
        TextView textView = this.countdownView;
        if (textView != null && sec < 4L) {
            this.countdownView.setVisibility(View.VISIBLE);
            this.countdownView.setText(StringDecoderB.decrypt(new byte[0], 75) + (sec + 1) + StringDecoder.decrypt2(new byte[0], 72));
        }
    }

    public SplashCountDownTimer(NativeAdController splash, long millisInFuture, long countDownInterval, TextView countdownView, UsageSession param) {
        super(millisInFuture, countDownInterval);
        this.splash = splash;
        this.countdownView = countdownView;
        this.param = param;
    }
}
