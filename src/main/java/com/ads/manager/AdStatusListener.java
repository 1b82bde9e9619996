package com.ads.manager;

public interface AdStatusListener {
    void onAdLoaded(RequestContext adObject);

    void onAdClosed(RequestContext adObject);

    void onAdError(RequestContext adObject, AdInfo errorStatus);

    void onClicked(RequestContext adObject);

    void onAdShown(RequestContext adObject);
}
