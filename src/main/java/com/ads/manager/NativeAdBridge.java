package com.ads.manager;

import nativead.NativeAdManager;

/**
 * The native ad dispatcher as the registry and the views name it; it is nativead.NativeAdManager,
 * which implements this type. The default methods are the names callers use for its own members.
 */
public interface NativeAdBridge {

    static NativeAdManager getInstance() {
        return NativeAdManager.getInstance();
    }

    Object getNativeDataById(int sessionId);

    boolean closeEmbeddedAd(UsageSession ad);

    void closeNativeAD(String platform);

    default Object getNativeData(int sessionId) {
        return getNativeDataById(sessionId);
    }

    default boolean closeAd(UsageSession ad) {
        return closeEmbeddedAd(ad);
    }

    default void closeNativeAdByName(String platform) {
        closeNativeAD(platform);
    }
}
