/*
 * Closes the native ad for the target view's session id through the NativeAdBridge singleton; it
 * does nothing when the view has no ad parameters.
 */
package com.RenveTro.gsBqObvyaE.sxHpyTj.adview;

import logging.Logger;
import strings.StringDecoder;

import com.ads.manager.NativeAdBridge;

public class CacheCleanupTask implements Runnable {

    public final BaseAdView target;

    public CacheCleanupTask(BaseAdView target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Any Throwable is caught and logged, so a failed close never escapes run.
        try {
            if (target.adParam != null){
                NativeAdBridge.getInstance().closeNativeAdById(target.adParam.getSessionId());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{
            }, 87), StringDecoder.decrypt2(new byte[]{
            }, 26) + e);
        }
    }
}
