/*
 * Keeps one reward video per session id and remembers which session is playing. loadAd starts a
 * load with a RewardAdListener, and showAd plays only when the session is at STATE_LOADED,
 * recording it as playing. onRewardVideoClosed, reached from the listener's close or from
 * finishAd, clears playing, forgets the ad and cleans up the session.
 */
package com.ad.interstitial.manager;

import android.app.Activity;
import android.util.SparseArray;

import com.ads.manager.AdHost;
import com.ads.manager.UsageSession;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import app.startup2.SdkAgent;

/** Reward video ads: loaded per session, shown full-screen; one plays at a time. */
public class RewardVideoAdManager {
    final SparseArray<UnifiedVivoRewardVideoAd> videoAds = new SparseArray<>();
    /**
     * Session whose video is on screen; null when none is.
     */
    private UsageSession playing;

    public void loadAd(UsageSession session) {
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(SdkAgent.getInstance().getTopActivity(),
                new AdParams.Builder(session.getSource()).build(), new RewardAdListener(this, session));
        this.videoAds.put(session.getSessionId(), ad);
        ad.loadAd();
    }

    public void showAd(UsageSession session, AdHost host) {
        UnifiedVivoRewardVideoAd ad = this.videoAds.get(session.getSessionId());
        if (ad == null || session.getStateCode() != UsageSession.STATE_LOADED) {
            session.reportFailure("", "reward video not loaded");
            return;
        }
        Activity activity = host != null && host.getActivity() != null ? host.getActivity() : SdkAgent.getInstance().getTopActivity();
        // Set before the show, so isVideoReady is already true as playback starts; a second showAd
        // replaces it.
        this.playing = session;
        session.startFirst();
        ad.showAd(activity);
    }

    /** A reward video is playing (the back key goes to it). */
    public boolean isVideoReady() {
        return this.playing != null;
    }

    public void onRewardVideoClosed(UsageSession session) {
        // Compared by identity, so a close for another session leaves the playing slot alone.
        if (this.playing == session) {
            this.playing = null;
        }
        // removeAd tolerates a missing entry, so a repeated close only repeats the cleanup.
        removeAd(session);
        session.cleanup();
    }

    public void finishAd(UsageSession session) {
        onRewardVideoClosed(session);
    }

    public void removeAd(UsageSession session) {
        this.videoAds.remove(session.getSessionId());
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
