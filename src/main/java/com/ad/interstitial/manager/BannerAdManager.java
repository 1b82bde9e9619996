/*
 * Keeps loaded banners in two SparseArrays keyed by session id. loadBanner stores the ad and
 * starts its load, the listener's ready callback stores the view, openBanner places that view, and
 * closeBanner or clearTimeOutAd removes both entries. openBanner therefore works only after the
 * ready callback has run for the same session id.
 */
package com.ad.interstitial.manager;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ads.manager.AdHost;
import com.ads.manager.AdManager2;
import com.ads.manager.UsageSession;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.AdParams;

import app.startup2.SdkAgent;

/** Banner ads: one loaded banner view per session, put in the session's container when opened. */
public class BannerAdManager {
    final SparseArray<UnifiedVivoBannerAd> bannerAds = new SparseArray<>();
    final SparseArray<View> bannerViews = new SparseArray<>();

    public void loadBanner(UsageSession session) {
        UnifiedVivoBannerAd ad = new UnifiedVivoBannerAd(SdkAgent.getInstance().getTopActivity(),
                new AdParams.Builder(session.getSource()).build(), new BannerAdListener(this, session));
        this.bannerAds.put(session.getSessionId(), ad);
        ad.loadAd();
    }

    final void onBannerReady(UsageSession session, View view) {
        this.bannerViews.put(session.getSessionId(), view);
        session.setDone();
        session.restartIfNeeded();
    }

    public void openBanner(UsageSession session, AdHost host) {
        View view = this.bannerViews.get(session.getSessionId());
        if (view == null) {
            session.reportFailure("", "banner not loaded");
            return;
        }
        // A view can have only one parent, so it is detached from any earlier container before
        // being added to the new one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // With a null host, AdManager2's shared instance creates one for the session.
        AdHost target = host != null ? host : AdManager2.getSharedInstance().createCallback(session);
        target.addADView(view, session.getPlatform());
        session.startFirst();
    }

    public void closeBanner(UsageSession session) {
        int id = session.getSessionId();
        View view = this.bannerViews.get(id);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The ad is read before its entries are removed so that it can still be destroyed
        // afterwards.
        UnifiedVivoBannerAd ad = this.bannerAds.get(id);
        this.bannerViews.remove(id);
        this.bannerAds.remove(id);
        if (ad != null) {
            ad.destroy();
        }
        session.cleanup();
    }

    /**
     * Removes both entries but does not call destroy on the ad or cleanup on the session.
     */
    public void clearTimeOutAd(UsageSession session) {
        this.bannerViews.remove(session.getSessionId());
        this.bannerAds.remove(session.getSessionId());
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Always returns false, so touch events are never consumed here.
        return false;
    }
}
