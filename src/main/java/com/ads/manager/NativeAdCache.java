package com.ads.manager;

import nativead.NativeAdManager;

/** The store of loaded native ad data as ReloadCallback names it: nativead.NativeAdManager. */
public interface NativeAdCache {

    static NativeAdManager getInstance() {
        return NativeAdManager.getInstance();
    }

    void putNativeData(int sessionId, Object data);
}
