// Stand-in for the vivo ad network SDK: an interstitial ad. A load is answered with one plain ad made
// from the request ("no fill" without a position id); showAd puts it full-screen on the activity.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private boolean ready;
    private View shown;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        final String positionId = this.params.getPositionId();
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || !StandInAd.fills(positionId)) {
                    listener.onAdFailed(StandInAd.noFill());
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        if (!this.ready || this.shown != null) {
            return;
        }
        this.ready = false;
        this.shown = StandInAd.showFullScreen(this.activity, this.params.getPositionId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown = null;
                listener.onAdClose();
            }
        });
        this.listener.onAdShow();
    }

    /** Takes a shown ad off the screen (the app closing it). */
    public void destroy() {
        if (this.shown != null) {
            StandInAd.remove(this.shown);
            this.shown = null;
            this.listener.onAdClose();
        }
        this.ready = false;
    }
}
