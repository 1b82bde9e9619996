/*
 * Task that closes the native ad for a session and reports event 11 with the session's platform.
 * It does nothing if the session's ad parameters are gone, no host is registered, or the secondary
 * state has reached 6.
 */
package com.ad.interstitial.manager;

import strings.StringDecoder;
import app.strings2.StringDecoderB;
import support.Logger;
import registry.HostRegistry;

import com.ads.manager.AdManager2;
import com.ads.manager.NativeAdBridge;
import com.ads.manager.UsageSession;

public class AdReportRunnable implements Runnable {
    public final UsageSession adInfo;
    public final NativeAdController presenter;

    public AdReportRunnable(NativeAdController nativeAdController, UsageSession usageSession) {
        this.presenter = nativeAdController;
        this.adInfo = usageSession;
    }

    @Override
    public void run() {
        try {
            // If any exception is thrown during these checks, it is printed and the task ends
            // without closing or reporting.
            if (AdManager2.getSharedInstance().getAdParam(this.adInfo.getSessionId()) == null || HostRegistry.host == null || this.adInfo == null || AdManager2.getSharedInstance().getAdParam(this.adInfo.getSessionId()).getSecondaryState() >= 6) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 236), StringDecoderB.decrypt(new byte[]{}, 173));
            NativeAdBridge.getInstance().closeNativeAdById(this.adInfo.getSessionId());
            // A failure in the close or the report is ignored.
            HostRegistry.reporter.report(11, this.adInfo.getPlatform());
        } catch (Exception unused) {
        }
    }
}
