/*
 * Handles splash events for one session. onAdReady stores the view both in the loader's
 * per-session map and in its mAdView, then opens it with the host given at construction. Failure,
 * skip and time-over each end in loader.closeAd; failure passes the error message, and the other
 * two pass the position id.
 */
package com.ad.interstitial.manager;

import android.view.View;

import com.ads.manager.AdHost;
import com.ads.manager.UsageSession;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;



/** A splash ad's answers: the ready view is kept for the session and shown; skip, time-out or failure close it. */
public class SplashAdListener implements UnifiedVivoSplashAdListener {
    public final SplashAdLoader loader;
    public final UsageSession session;
    public final String posId;
    public final AdHost host;

    public SplashAdListener(SplashAdLoader loader, UsageSession session, String posId, AdHost host) {
        this.loader = loader;
        this.session = session;
        this.posId = posId;
        this.host = host;
    }

    @Override
    public void onAdReady(View adView) {
        // Stored before openAd, so the loader already holds the view when it opens it.
        this.loader.mAdViewArray.put(this.session.getSessionId(), adView);
        this.loader.mAdView = adView;
        this.session.setDone();
        this.loader.openAd(adView, this.session, this.host);
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        android.util.Log.i("SplashAdListener", this.posId + " failed " + error.getCode() + " " + error.getMsg());
        // A session id of -1 skips the failure report, but the splash is still closed.
        if (this.session.getSessionId() != -1) {
            this.session.reportFailure(error.getCode() + "", error.getMsg());
        }
        this.loader.closeAd(error.getMsg(), this.session);
    }

    @Override
    public void onAdShow() {
        this.session.checkAndRun();
        this.session.reportStartup();
    }

    @Override
    public void onAdClick() {
        this.session.onRetry();
    }

    @Override
    public void onAdSkip() {
        // Skip and time-over close the same way.
        this.loader.closeAd(this.posId, this.session);
    }

    @Override
    public void onAdTimeOver() {
        this.loader.closeAd(this.posId, this.session);
    }
}
