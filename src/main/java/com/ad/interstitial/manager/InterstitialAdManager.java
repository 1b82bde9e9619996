/*
 * Keeps one interstitial per session id. loadAd builds it on the top activity with an
 * InterstitialAdCallback and starts the load, and openAd shows it only once the session's state
 * code is STATE_LOADED. closeAd destroys and forgets it, and the callback calls clearAd on failure
 * or close.
 */
package com.ad.interstitial.manager;

import android.util.SparseArray;

import com.ads.manager.AdHost;
import com.ads.manager.UsageSession;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

import app.startup2.SdkAgent;

/** Interstitial ("plaque") ads: loaded per session, shown full-screen when opened. */
public class InterstitialAdManager {
    /**
     * Package-private so the shared map can be trimmed through clearAd by InterstitialAdCallback.
     */
    final SparseArray<UnifiedVivoInterstitialAd> plaqueAds = new SparseArray<>();

    public void loadAd(UsageSession session) {
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(SdkAgent.getInstance().getTopActivity(),
                new AdParams.Builder(session.getSource()).build(), new InterstitialAdCallback(this, session));
        this.plaqueAds.put(session.getSessionId(), ad);
        ad.loadAd();
    }

    public void openAd(UsageSession session, AdHost host) {
        UnifiedVivoInterstitialAd ad = this.plaqueAds.get(session.getSessionId());
        // Both checks are needed: the entry is put before loadAd runs, so only the state code
        // tells whether the load has finished.
        if (ad == null || session.getStateCode() != UsageSession.STATE_LOADED) {
            session.reportFailure("", "interstitial not loaded");
            return;
        }
        // The session is started before showAd is called.
        session.startFirst();
        ad.showAd();
    }

    public void closeAd(UsageSession session) {
        UnifiedVivoInterstitialAd ad = this.plaqueAds.get(session.getSessionId());
        if (ad != null) {
            ad.destroy();
        }
        // Destroy, forget, then clean up the session, in that order.
        clearAd(session);
        session.cleanup();
    }

    public void clearAd(UsageSession session) {
        this.plaqueAds.remove(session.getSessionId());
    }
}
