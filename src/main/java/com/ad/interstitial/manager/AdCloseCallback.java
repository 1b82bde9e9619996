/*
 * Once a close completes, removes the session's native view and bean from the controller's
 * registry, then closes its message, ignoring any failure.
 */
package com.ad.interstitial.manager;

import com.ads.manager.SimpleCallback;

public class AdCloseCallback implements SimpleCallback {
    public final NativeAdListenerImpl controller;

    public AdCloseCallback(NativeAdListenerImpl nativeAdListenerImpl) {
        this.controller = nativeAdListenerImpl;
    }

    @Override
    public void onComplete() {
        try {
            // Both maps are keyed by the request's session id, and both removals happen before
            // closeMsg runs.
            this.controller.registry.mNativeViews.remove(this.controller.adRequest.getSessionId());
            this.controller.registry.mNativeBeans.remove(this.controller.adRequest.getSessionId());
            this.controller.registry.closeMsg(this.controller.adRequest);
        } catch (Throwable unused) {
        }
    }
}
