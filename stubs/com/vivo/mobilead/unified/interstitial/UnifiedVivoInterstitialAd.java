// Stand-in for the vivo ad network SDK: an interstitial ad. A load is answered with one plain ad made
// from the request ("no fill" without a position id); showAd puts it full-screen on the activity.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInFullScreenAd;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private final StandInFullScreenAd fullScreen = new StandInFullScreenAd();

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        this.fullScreen.load(this.activity, this.params.getPositionId(), this.listener::onAdFailed,
                this.listener::onAdReady);
    }

    public void showAd() {
        this.fullScreen.show(this.activity, this.params.getPositionId(), this.listener::onAdClick,
                this.listener::onAdClose, this.listener::onAdShow);
    }

    /** Takes a shown ad off the screen (the app closing it). */
    public void destroy() {
        this.fullScreen.destroy(this.listener::onAdClose);
    }
}
