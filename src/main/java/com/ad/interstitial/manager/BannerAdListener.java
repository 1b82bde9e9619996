/*
 * Forwards one banner load's callbacks to BannerAdManager and to the UsageSession it was created
 * for, so each session's events stay with that session.
 */
package com.ad.interstitial.manager;

import android.view.View;

import com.ads.manager.UsageSession;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;

/** A banner's answers, reported on its session. */
public class BannerAdListener implements UnifiedVivoBannerAdListener {
    public final BannerAdManager manager;
    public final UsageSession session;

    public BannerAdListener(BannerAdManager manager, UsageSession session) {
        this.manager = manager;
        this.session = session;
    }

    @Override
    public void onAdReady(View adView) {
        // The ready view goes to the manager, which stores it under the session id.
        this.manager.onBannerReady(this.session, adView);
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        // Drops the session's stored ad and view before reporting the failure, and passes the
        // numeric error code as text.
        this.manager.clearTimeOutAd(this.session);
        this.session.reportFailure(error.getCode() + "", error.getMsg());
    }

    @Override
    public void onAdClick() {
        this.session.onRetry();
    }

    @Override
    public void onAdShow() {
        this.session.checkAndRun();
    }

    @Override
    public void onAdClose() {
        this.session.cleanup();
    }
}
