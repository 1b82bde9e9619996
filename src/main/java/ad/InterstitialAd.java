/*
 * Interstitial ad contract shaped around a host Activity: it is configured with listeners,
 * orientation and a millisecond timeout, then loaded, shown on an Activity, paused and resumed
 * with it, and closed and destroyed.
 */
package ad;

import app.ads.AdEmptyHolder;

import app.ad.listener.AdPlaceholder;

import android.app.Activity;

import util.HashUtil;

/**
 * interstitial ad
 */

public interface InterstitialAd extends AdBase {

    void setListener(AdPlaceholder listener);
    void setOrientation(int orientation);
    void setCallback(AdEmptyHolder callback);
    void setEventListener(HashUtil eventListener);
    void setTimeout(int timeoutMs);
    void load();
    void showOn(Activity activity);
    void resume(Activity activity);
    void pause();
    void close();
    void destroy();
}
