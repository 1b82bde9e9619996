/*
 * Closes a held interstitial image activity when a progress code arrives. It looks up the session
 * for the reported code, and if that session's secondary state is below 8 it finishes the
 * activity, closes the ad through the InterstitialAdManager and drops the activity reference.
 */
package com.ad.interstitial.manager;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import com.mediation.ads.adapter.AdSdkAdapter;
import com.ads.manager.UsageSession;
import com.ads.manager.AdManager2;

import com.ads.manager.ProgressListener;

public class PlaqueImageCloser implements ProgressListener {
    public final InterstitialAdManager handler;

    @Override
    public void onProgress(int code) {
        Logger.logDebug(StringDecoderB.decode(new byte[]{}, 120), StringDecoder.decrypt2(new byte[]{}, 133));
        if (AdSdkAdapter.plaqueImageActivity != null && AdSdkAdapter.plaqueImageActivity.get() != null) {
            UsageSession sg = AdManager2.getSharedInstance().getAdParam(code);
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 50), StringDecoder.decrypt2(new byte[]{}, 250));
            // Codes with no session, or sessions at state 8 or above, leave the activity open.
            if (sg != null && sg.getSecondaryState() < 8) {
                Logger.logDebug(StringDecoderB.decode(new byte[]{}, 247), StringDecoder.decrypt2(new byte[]{}, 147) + sg.getSessionId());
                AdSdkAdapter.plaqueImageActivity.get().finish();
                this.handler.closeAd(sg);
                // With the static reference nulled, later progress events do nothing until a new
                // activity is stored.
                AdSdkAdapter.plaqueImageActivity = null;
            }
        }

    }

    public PlaqueImageCloser(InterstitialAdManager handler) {
        this.handler = handler;
    }
}
