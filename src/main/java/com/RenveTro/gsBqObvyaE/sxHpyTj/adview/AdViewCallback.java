/*
 * Declares the calls a host uses to drive an ad view: showing it, handling clicks, setting a close
 * listener and tearing it down.
 */
package com.RenveTro.gsBqObvyaE.sxHpyTj.adview;

import com.ads.manager.AdHost;

public interface AdViewCallback {
    void setCloseListener(CloseCallback closeCallback);
    void onClick();
    void showAd(AdHost adHost);
    void destroy();
}
