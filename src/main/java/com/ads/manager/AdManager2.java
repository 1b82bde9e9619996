package com.ads.manager;

import android.widget.FrameLayout;

import com.ads.manager.core.SessionRegistry;

/**
 * The ad session registry as its tasks and views name it; the registry itself is
 * com.ads.manager.core.SessionRegistry, which implements this type.
 */
public interface AdManager2 {

    static SessionRegistry getSharedInstance() {
        return SessionRegistry.getSharedInstance();
    }

    static SessionRegistry getInstance() {
        return SessionRegistry.getSharedInstance();
    }

    static int getLayoutMode(AdManager2 host) {
        return SessionRegistry.getLayoutMode((SessionRegistry) host);
    }

    void closeAdParam(UsageSession ad);

    AdHost createCallback(UsageSession ad);

    boolean openAd(UsageSession ad, AdHost adHost);

    FrameLayout createAdContainer(String type);

    int getActiveState();

    void pauseAll();

    void resizeLayout(FrameLayout layout);

    int[] callReflectiveInit();
}
