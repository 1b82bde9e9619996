// Stand-in for the vivo ad network SDK: a reward video ad. A load is answered with one plain ad made
// from the request ("no fill" without a position id); showAd puts it full-screen on the activity, and
// closing it after it was shown grants the reward (onRewardVerify) before onAdClose.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoRewardVideoAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private boolean ready;
    private View shown;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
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

    public void showAd(Activity host) {
        if (!this.ready || this.shown != null || host == null) {
            return;
        }
        this.ready = false;
        this.shown = StandInAd.showFullScreen(host, this.params.getPositionId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown = null;
                listener.onRewardVerify();
                listener.onAdClose();
            }
        });
        this.listener.onAdShow();
    }
}
