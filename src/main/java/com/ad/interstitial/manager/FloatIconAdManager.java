/*
 * Manages floating icon ads keyed by session id in a SparseArray. loadIconAD builds an ad on the
 * top activity with a FloatIconAdListener that holds this manager and the session, then starts the
 * load. openIconAd shows the stored ad, while closeIconAd and onDestroy destroy ads and reset both
 * flags. A second load for the same session id replaces the earlier map entry.
 */
package com.ad.interstitial.manager;

import android.app.Activity;
import android.util.SparseArray;

import com.ads.manager.AdHost;
import com.ads.manager.UsageSession;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;

import app.startup2.SdkAgent;

/** Floating icon ads: loaded per session, shown on the host's activity, one on screen at a time. */
public class FloatIconAdManager {
    /**
     * Set when an icon is shown; cleared by closeIconAd and onDestroy.
     */
    public boolean openADed = false;
    public boolean canLoadIconAD = true;
    public final SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();

    public void loadIconAD(UsageSession session) {
        UnifiedVivoFloatIconAd ad = new UnifiedVivoFloatIconAd(SdkAgent.getInstance().getTopActivity(),
                new AdParams.Builder(session.getSource()).build(), new FloatIconAdListener(this, session));
        this.iconAdArray.put(session.getSessionId(), ad);
        ad.loadAd();
    }

    public void openIconAd(UsageSession session, AdHost host) {
        UnifiedVivoFloatIconAd ad = this.iconAdArray.get(session.getSessionId());
        // Reports failure and returns when no ad is stored for this session or canLoadIconAD is
        // true; the session is not started in that case.
        if (ad == null || this.canLoadIconAD) {
            session.reportFailure("", "icon not loaded");
            return;
        }
        // Prefers the host's activity and falls back to the SDK agent's top activity when there is
        // no host or it has no activity.
        Activity activity = host != null && host.getActivity() != null ? host.getActivity() : SdkAgent.getInstance().getTopActivity();
        this.openADed = true;
        ad.showAd(activity);
        session.startFirst();
    }

    public void closeIconAd(UsageSession session) {
        UnifiedVivoFloatIconAd ad = this.iconAdArray.get(session.getSessionId());
        if (ad != null) {
            ad.destroy();
        }
        // Runs even when no ad was stored, so calling close twice only repeats the reset and
        // cleanup.
        this.iconAdArray.remove(session.getSessionId());
        this.openADed = false;
        this.canLoadIconAD = true;
        session.cleanup();
    }

    public void clearTimeOutAd(UsageSession session) {
        // Forgets the entry without destroying the ad.
        this.iconAdArray.remove(session.getSessionId());
    }

    public void onDestroy() {
        for (int i = 0; i < this.iconAdArray.size(); i++) {
            // Every stored ad is destroyed before the map is cleared.
            this.iconAdArray.valueAt(i).destroy();
        }
        this.iconAdArray.clear();
        this.openADed = false;
        this.canLoadIconAD = true;
    }
}
