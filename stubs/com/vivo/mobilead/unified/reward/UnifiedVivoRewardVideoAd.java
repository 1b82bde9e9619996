// Stand-in for the vivo ad network SDK: a reward video ad. A load is answered with one plain ad made
// from the request ("no fill" without a position id); showAd puts it full-screen on the activity, and
// closing it after it was shown grants the reward (onRewardVerify) before onAdClose.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInFullScreenAd;

public class UnifiedVivoRewardVideoAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private final StandInFullScreenAd fullScreen = new StandInFullScreenAd();

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        this.fullScreen.load(this.activity, this.params.getPositionId(), this.listener::onAdFailed,
                this.listener::onAdReady);
    }

    public void showAd(Activity host) {
        if (host == null) {
            return;
        }
        this.fullScreen.show(host, this.params.getPositionId(), this.listener::onAdClick, () -> {
            this.listener.onRewardVerify();
            this.listener.onAdClose();
        }, this.listener::onAdShow);
    }
}
