/*
 * Relays the SDK's interstitial events to one session. Ready marks the session done, and show and
 * click report on it. Failure and close both remove the ad from the manager's map, so a later
 * openAd for the same session id reports "not loaded".
 */
package com.ad.interstitial.manager;

import com.ads.manager.UsageSession;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/** An interstitial's answers, reported on its session. */
public class InterstitialAdCallback implements UnifiedVivoInterstitialAdListener {
    public final InterstitialAdManager manager;
    public final UsageSession session;

    public InterstitialAdCallback(InterstitialAdManager manager, UsageSession session) {
        this.manager = manager;
        this.session = session;
    }

    @Override
    public void onAdReady() {
        this.session.setDone();
        this.session.restartIfNeeded();
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        // Removed before the failure is reported, so the failed ad can no longer be opened.
        this.manager.clearAd(this.session);
        this.session.reportFailure(error.getCode() + "", error.getMsg());
    }

    @Override
    public void onAdClick() {
        this.session.onRetry();
    }

    @Override
    public void onAdShow() {
        this.session.checkAndRun();
        this.session.reportStartup();
    }

    @Override
    public void onAdClose() {
        // The entry is removed and the session cleaned up, but unlike
        // InterstitialAdManager.closeAd the ad is not destroyed here.
        this.manager.clearAd(this.session);
        this.session.cleanup();
    }
}
