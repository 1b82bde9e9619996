/*
 * Keeps a call-to-action label in step with a download's state, rewriting it through
 * NativeAdCardView.formatButtonText. Each handler acts only when the host's ad data has non-empty
 * button text and the text view is not null. Progress updates are ignored.
 */
package com.renrato.ui;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;
import android.widget.TextView;

import com.ads.nativead.render.DownloadListener2;

public class ButtonTextListener implements DownloadListener2 {

    public final NativeAdCardView host;
    public final TextView textView;

    @Override
    public void downloadActive(int progress) {
    }

    @Override
    public void downloadFailed(int code, String message) {
        // On failure the label goes back to the ad's own button text, while the finished and
        // installed states each put a fixed label through the same formatter.
        if (!TextUtils.isEmpty(NativeAdCardView.adDataOf(this.host).getButtonText()) && this.textView != null) {
            this.textView.setText(NativeAdCardView.formatButtonText(this.host, NativeAdCardView.adDataFor(this.host).getButtonText()));
        }
    }

    @Override
    public void downloadFinished() {
        if (!TextUtils.isEmpty(NativeAdCardView.getAdData(this.host).getButtonText()) && this.textView != null) {
            this.textView.setText(NativeAdCardView.formatButtonText(this.host, StringDecoderB.decrypt(new byte[]{}, 1)));
        }
    }

    @Override
    public void appInstalled() {
        if (!TextUtils.isEmpty(NativeAdCardView.peekAdData(this.host).getButtonText()) && this.textView != null) {
            this.textView.setText(NativeAdCardView.formatButtonText(this.host, StringDecoder.decrypt2(new byte[]{}, 159)));
        }
    }

    public ButtonTextListener(NativeAdCardView host, TextView textView) {
        this.host = host;
        this.textView = textView;
    }
}
