/*
 * Native ad contract with a prepare step and a readiness check ahead of showing on an Activity,
 * plus a mute toggle.
 */
package ad;

import app.ads.AdEmptyHolder;

import android.app.Activity;

import app.ad.listener.AdPlaceholder;

public interface NativeAd extends AdBase {
    void setListener(AdPlaceholder listener);
    void setCallback(AdEmptyHolder callback);
    void prepare();
    boolean isReady();
    void showOn(Activity activity);
    void setMuted(boolean muted);
}
