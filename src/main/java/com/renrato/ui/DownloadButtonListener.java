/*
 * Updates an ad's call-to-action text as a download changes state. On failure it puts back the
 * ad's own button text, and on finish or install it sets fixed labels. Each update is skipped when
 * there is no button or when the ad's button text, read through a BannerAdView accessor, is empty.
 */
package com.renrato.ui;

import strings.StringDecoder;

import android.text.TextUtils;
import android.widget.TextView;

import com.ads.nativead.render.DownloadListener2;

public class DownloadButtonListener implements DownloadListener2 {
    public final TextView button;
    public final BannerAdView adBinder;

    public DownloadButtonListener(BannerAdView adBinder, TextView button) {
        this.adBinder = adBinder;
        this.button = button;
    }

    /**
     * Progress ticks leave the button text unchanged.
     */
    @Override
    public void downloadActive(int progress) {
    }

    @Override
    public void downloadFailed(int error, String message) {
        // Guards on one accessor's button text but writes the text from another.
        if (!TextUtils.isEmpty(BannerAdView.getAdData(this.adBinder).getButtonText()) && this.button != null) {
            this.button.setText(BannerAdView.getAdMeta(this.adBinder).getButtonText());
        }
    }

    @Override
    public void downloadFinished() {
        if (!TextUtils.isEmpty(BannerAdView.getAdConfig(this.adBinder).getButtonText()) && this.button != null) {
            this.button.setText(StringDecoder.decrypt2(new byte[0], 134));
        }
    }

    @Override
    public void appInstalled() {
        if (!TextUtils.isEmpty(BannerAdView.getAdSpec(this.adBinder).getButtonText()) && this.button != null) {
            this.button.setText(StringDecoder.decrypt2(new byte[0], 46));
        }
    }
}
