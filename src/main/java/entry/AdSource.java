package entry;

import model.AdEventTracker;

/** What the exposure tracker reads from the ad shown in a view. */
public interface AdSource {
    CacheEntry getCacheEntry();

    String getAdTag();

    int getSourceId();

    String getCallerName();

    boolean isReady();

    AdEventTracker getTracker();

    boolean isAttached();
}
