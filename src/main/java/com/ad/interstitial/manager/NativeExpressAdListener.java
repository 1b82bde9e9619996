/*
 * Receives rendered native ad events for one session. onAdReady stores the view in the
 * controller's mNativeViews so openSplash can find it, registers a NativeExpressDestroyer as the
 * session's close callback, and marks the session done. Show and click report on the session, and
 * close goes to closeSplash.
 */
package com.ad.interstitial.manager;

import com.ads.manager.UsageSession;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** A rendered native ("msg") ad's answers: the view is kept for the session until it is closed. */
public class NativeExpressAdListener implements UnifiedVivoNativeExpressAdListener {
    public final NativeAdController adManager;
    public final UsageSession adInfo;

    public NativeExpressAdListener(NativeAdController adManager, UsageSession adInfo) {
        this.adManager = adManager;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdReady(VivoNativeExpressView view) {
        // Replaces any earlier view stored under the same session id.
        this.adManager.mNativeViews.put(this.adInfo.getSessionId(), view);
        this.adInfo.setCloseCallback(new NativeExpressDestroyer(this));
        this.adInfo.setDone();
        this.adInfo.restartIfNeeded();
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        // No map entry is removed, because a view is only stored once the ad is ready.
        this.adInfo.reportFailure(error.getCode() + "", error.getMsg());
    }

    @Override
    public void onAdClick(VivoNativeExpressView view) {
        this.adInfo.onRetry();
    }

    @Override
    public void onAdShow(VivoNativeExpressView view) {
        this.adInfo.checkAndRun();
        this.adInfo.reportStartup();
    }

    @Override
    public void onAdClose(VivoNativeExpressView view) {
        // The SDK's own close takes the same path as the close button: closeSplash.
        this.adManager.closeSplash(this.adInfo);
    }
}
