/*
 * Callbacks carrying a UsageSession for a native load, a click, an open result with AdInfo, and a
 * load-status change.
 */
package com.ads.manager;

public interface AdEventListener {

    void onNativeLoaded(UsageSession adMnt);

    void onClicked(UsageSession adMnt);

    void onOpenResult(UsageSession adMnt, AdOpenResult e, AdInfo info);

    void onStatusChanged(UsageSession adMnt, int loadStatus);

}
