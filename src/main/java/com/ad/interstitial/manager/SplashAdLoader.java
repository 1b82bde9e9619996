/*
 * Loads a vivo unified splash ad and places stored splash views, which are keyed by session id,
 * into a host or an ad container. loadSplash is the entry point. On its first call it may postpone
 * the fetch until 3000 ms after SDK init. fetchSplashAD then builds the request and hands a
 * SplashAdListener to the SDK. openSplash looks up the view for a session and openAd places it.
 * closeAd drops the session's entry and clears the container. A session that is null or has id -1
 * gets a default promo view while loading and a state report on close.
 */
package com.ad.interstitial.manager;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.ads.manager.AdEventType;
import com.ads.manager.AdHost;
import com.ads.manager.AdManager2;
import com.ads.manager.UsageSession;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import config2.PromoConfig;
import display.BooleanResolver;
import app.ad.overlay.AdSdkInitializer;
import app.startup2.SdkAgent;
import strings.StringDecoder;
import app.strings2.StringDecoderB;
import support.Logger;
import app.support.MainHandler;

public class SplashAdLoader {

    private static final String TAG = null;
    /**
     * Only the first loadSplash call can be delayed. The flag is cleared before the elapsed-time
     * check, so every later call fetches at once.
     */
    private boolean isFirstTime = true;
    View mAdView;
    /**
     * Views keyed by session id. openSplash reads from this array, and closeAd removes the
     * session's entry.
     */
    SparseArray<View> mAdViewArray = new SparseArray<>();
    private UnifiedVivoSplashAd vivoSplashAd;

    final void closeAd(String message, UsageSession usageSession) {
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 240), StringDecoder.decrypt2(new byte[]{}, 153));
        // A session that is null or has id -1 has no entry in the array, so its close is only
        // reported.
        if (usageSession == null || usageSession.getSessionId() == -1) {
            UsageSession.reportState(StringDecoder.decrypt2(new byte[]{}, 198), AdEventType.CLOSE, message);
        } else {
            this.mAdView = this.mAdViewArray.get(usageSession.getSessionId());
            this.mAdViewArray.remove(usageSession.getSessionId());
            usageSession.cleanup();
        }
        // The container is cleared in both branches, which also removes the promo view that
        // fetchSplashAD added for sessions without an id.
        AdManager2.getSharedInstance().createAdContainer(StringDecoderB.decrypt(new byte[]{}, 105)).removeAllViews();
        this.mAdView = null;
    }

    final void fetchSplashAD(Activity activity, String posId, UsageSession usageSession, AdHost adHost) {
        if (usageSession == null || usageSession.getSessionId() == -1) {
            // A session without an id shows the default promo full-screen in the container while
            // the splash loads.
            AdManager2.getSharedInstance().createAdContainer(StringDecoderB.decrypt(new byte[]{}, 249)).addView(PromoConfig.getInstance().buildPromoViewDefault(activity, PromoConfig.getInstance().getDefaultPromo()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 144), StringDecoder.decrypt2(new byte[]{}, 134) + (usageSession == null ? -1 : usageSession.getSessionId()));
        AdParams.Builder builder = new AdParams.Builder(posId);
        // The fetch timeout is 3000 ms, the same length as the startup delay window in loadSplash.
        builder.setFetchTimeout(3000);
        // Landscape splash unless the activity is in portrait
        if (!BooleanResolver.isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        // The field holds only the latest ad object, and each fetch replaces it.
        this.vivoSplashAd = new UnifiedVivoSplashAd(activity, new SplashAdListener(this, usageSession, posId, adHost), builder.build());
        this.vivoSplashAd.loadAd();
    }

    public void loadSplash(String posId, UsageSession usageSession, AdHost adHost) {
        if (this.isFirstTime) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 83), StringDecoder.decrypt2(new byte[]{}, 243));
            this.isFirstTime = false;
            long elapsedMillis = System.currentTimeMillis() - AdSdkInitializer.getInstance().getInitTime();
            // Example: if init happened at t=0 and the first call comes at t=1200, a
            // SplashFetchTask is posted after 1800 ms. An elapsed time of 0, below 0, or 3000 and
            // above skips the delay.
            if (elapsedMillis < 3000 && elapsedMillis > 0) {
                MainHandler.postDelayed2(new SplashFetchTask(this, posId, usageSession, adHost), 3000 - elapsedMillis);
                return;
            }
        }
        // The fetch uses the current top activity from SdkAgent.
        fetchSplashAD(SdkAgent.getInstance().getTopActivity(), posId, usageSession, adHost);
    }

    public void openSplash(UsageSession usageSession, AdHost adHost) {
        // The session must not be null. If no view is stored for it, an event is recorded on the
        // session and nothing opens.
        View view = this.mAdViewArray.get(usageSession.getSessionId());
        if (view != null) {
            openAd(view, usageSession, adHost);
        } else {
            usageSession.recordEvent(StringDecoderB.decrypt(new byte[]{}, 73), StringDecoderB.decrypt(new byte[]{}, 81), "", "");
        }
    }

    public void clearTimeOutAd(UsageSession usageSession) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    final void openAd(View view, UsageSession usageSession, AdHost adHost) {
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 185), StringDecoderB.decrypt(new byte[]{}, 205) + usageSession.getSessionId());
        // The container is cleared first, so a view left by an earlier call, or the promo view,
        // does not stay behind.
        AdManager2.getSharedInstance().createAdContainer(StringDecoderB.decrypt(new byte[]{}, 223)).removeAllViews();
        // A host receives the view argument. Without a host, only mAdView goes into the container,
        // not the argument. If mAdView is also null, only a notice is logged.
        if (adHost != null) {
            adHost.addADView(view, StringDecoderB.decrypt(new byte[]{}, 204));
        } else if (this.mAdView != null) {
            try {
                AdManager2.getSharedInstance().createAdContainer(StringDecoderB.decrypt(new byte[]{}, 193)).addView(this.mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 108), StringDecoderB.decrypt(new byte[]{}, 212));
        }
    }
}
