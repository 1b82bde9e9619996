package com.ad.interstitial.manager;

import com.ads.manager.UsageSession;

/** The native load that waited for the SDK's first three seconds. */
public class NativeAdLoader implements Runnable {
    public final NativeAdManager manager;
    public final UsageSession param;

    public NativeAdLoader(NativeAdManager manager, UsageSession param) {
        this.manager = manager;
        this.param = param;
    }

    @Override
    public void run() {
        this.manager.loadNativeAD(this.param);
    }
}
