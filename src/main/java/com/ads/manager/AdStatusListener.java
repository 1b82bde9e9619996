/*
 * Callbacks for ad events on a session: loaded, closed, error with details, clicked and shown.
 */
package com.ads.manager;

public interface AdStatusListener {
    void onAdLoaded(UsageSession adObject);

    void onAdClosed(UsageSession adObject);

    void onAdError(UsageSession adObject, AdInfo errorStatus);

    void onClicked(UsageSession adObject);

    void onAdShown(UsageSession adObject);
}
