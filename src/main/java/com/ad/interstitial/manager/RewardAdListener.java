/*
 * Relays reward video events to one session. Failure removes the ad from the manager before
 * reporting. Close goes through onRewardVideoClosed, which clears the playing slot and cleans up,
 * and onRewardVerify records a "reward" event tagged with the session's platform.
 */
package com.ad.interstitial.manager;

import com.ads.manager.UsageSession;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/** A reward video's answers, reported on its session; the reward is recorded as a session event. */
public class RewardAdListener implements UnifiedVivoRewardVideoAdListener {
    public final RewardVideoAdManager adManager;
    public final UsageSession adHelper;

    public RewardAdListener(RewardVideoAdManager adManager, UsageSession adHelper) {
        this.adManager = adManager;
        this.adHelper = adHelper;
    }

    @Override
    public void onAdReady() {
        this.adHelper.setDone();
        this.adHelper.restartIfNeeded();
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        // Removed first, so a later showAd for this session fails with "reward video not loaded".
        this.adManager.removeAd(this.adHelper);
        this.adHelper.reportFailure(error.getCode() + "", error.getMsg());
    }

    @Override
    public void onAdClick() {
        this.adHelper.onRetry();
    }

    @Override
    public void onAdShow() {
        this.adHelper.checkAndRun();
        this.adHelper.reportStartup();
    }

    @Override
    public void onAdClose() {
        // The ad is forgotten by the manager but not destroyed.
        this.adManager.onRewardVideoClosed(this.adHelper);
    }

    @Override
    public void onRewardVerify() {
        // The last two event fields are passed as empty strings.
        this.adHelper.recordEvent("reward", this.adHelper.getPlatform(), "", "");
    }
}
