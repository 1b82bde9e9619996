/*
 * Forwards the vivo SDK's float-icon ad callbacks to a FloatIconAdManager and a UsageSession, both
 * fixed at construction and shared with the caller. Each callback writes a log notice first, then
 * updates the session and the manager's public fields openADed, canLoadIconAD and iconAdArray
 * directly.
 */
package com.ad.interstitial.manager;

import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.ByteTextDecoder;

import com.ads.manager.UsageSession;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class FloatIconAdListener implements UnifiedVivoFloatIconAdListener {
    public final FloatIconAdManager iconManager;
    public final UsageSession iconAdHolder;

    @Override
    public void onAdClick() {
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 143), StringDecoder.decrypt2(new byte[]{}, 72));
        iconAdHolder.onRetry();
    }

    @Override
    public void onAdClose() {
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 232), ByteTextDecoder.decode(new byte[]{}, 112));
        // openADed is cleared before closeIconAd runs, so the manager already sees no open icon
        // during that call.
        iconManager.openADed = false;
        iconManager.closeIconAd(iconAdHolder);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 121), StringDecoder.decrypt2(new byte[]{}, 189) + vivoAdError.getCode() + ByteTextDecoder.decode(new byte[]{}, 38) + vivoAdError.getMsg());
        // The session is removed from iconAdArray by its session id on every failure, whichever
        // branch follows.
        iconManager.iconAdArray.remove(iconAdHolder.getSessionId());
        // If an icon was open, the error code (turned into a string) and message are queued and
        // the session is cleaned up; otherwise they are only recorded.
        if (iconManager.openADed) {
            iconAdHolder.queueSimpleEvent(vivoAdError.getCode() + "", vivoAdError.getMsg());
            iconAdHolder.cleanup();
        } else {
            iconAdHolder.recordSimple(vivoAdError.getCode() + "", vivoAdError.getMsg());
        }
    }

    @Override
    public void onAdReady() {
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 191), ByteTextDecoder.decode(new byte[]{}, 255) + iconAdHolder.getSessionId());
        // A ready ad blocks further icon loads through the manager's flag.
        iconManager.canLoadIconAD = false;
        iconAdHolder.setDone();
        iconAdHolder.restartIfNeeded();
    }

    @Override
    public void onAdShow() {
        Logger.logNotice(ByteTextDecoder.decode(new byte[]{}, 179), StringDecoder.decrypt2(new byte[]{}, 244));
        iconAdHolder.checkAndRun();
        iconAdHolder.reportStartup();
    }

    public FloatIconAdListener(FloatIconAdManager iconAdManager, UsageSession usageSession) {
        this.iconManager = iconAdManager;
        this.iconAdHolder = usageSession;
    }
}
