/*
 * Mirrors a download's progress and outcome onto a status TextView belonging to a NativeAdView;
 * every callback does nothing when that TextView is null.
 */
package com.RenveTro.gsBqObvyaE.sxHpyTj.adview;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;
import android.widget.TextView;

import com.ads.nativead.render.DownloadListener2;

public class DownloadStatusListener implements DownloadListener2 {

    public final NativeAdView owner;
    public final TextView statusText;

    public DownloadStatusListener(NativeAdView owner, TextView statusText) {
        this.owner = owner;
        this.statusText = statusText;
    }

    @Override
    public void downloadActive(int progress) {
        if (statusText != null){
            // The progress value sits between two decoded strings, so the text reads prefix +
            // progress + suffix.
            statusText.setText(StringDecoder.decrypt2(new byte[]{
            }, 53)+progress+ StringDecoder.decrypt2(new byte[]{
            }, 112));
        }
    }

    @Override
    public void downloadFinished() {
        if (statusText != null){
            statusText.setText(StringDecoderB.decrypt2(new byte[]{
            }, 157));
        }
    }

    @Override
    public void appInstalled() {
        if (statusText != null){
            statusText.setText(StringDecoder.decrypt2(new byte[]{
            }, 45));
        }
    }

    @Override
    public void downloadFailed(int errorCode, String message) {

        // On failure the label goes back to the ad's button text, but only when that text is
        // non-empty; otherwise the last status text stays on screen.
        if (statusText != null) {
            if (!TextUtils.isEmpty(owner.adData.getButtonText())) {
                statusText.setText(owner.adData.getButtonText());
            }

        }

    }
}
