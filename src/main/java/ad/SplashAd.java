/*
 * Splash ad contract with listener, callback and timeout setup, show and destroy calls, and a hook
 * that the host forwards window focus changes to.
 */
package ad;

import app.ads.AdEmptyHolder;

import app.ad.listener.AdPlaceholder;

/**
 * splash ad
 */

public interface SplashAd extends AdBase{
    void setListener(AdPlaceholder listener);
    void setCallback(AdEmptyHolder callback);
    void setTimeout(int timeoutMs);
    void show();
    void destroy();
    void onWindowFocusChanged(boolean hasWindowFocus);
}
