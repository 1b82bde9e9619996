/*
 * Keeps one ad as a mutable object: the four-argument constructor sets id, default placement, url
 * and type, and setters add slots, server config, cache entry, source id and the ready flag later.
 * As an AdSource it hands the exposure tracker its cache entry, source id, ready flag and tracker,
 * and the ad id serves as its report tag. Nothing in this class assigns cacheKey, maxRetry,
 * cacheEnabled, video, settings, closeOnFinish, callerName or attached, so their getters return
 * null, 0 or false.
 */
package entry;

import java.util.ArrayList;
import java.util.List;

import model.AdEventTracker;
import model.CacheKey;

/** One ad as the ad network answered it: its ids, urls, slots and state. */
public class AdInfo implements AdSource {
    private String adId;
    private CacheKey cacheKey;
    private int maxRetry;
    /**
     * Starts empty rather than null; getSlots hands out this same list, so a caller's changes
     * alter the ad's slots.
     */
    private List<AdSlot> slots = new ArrayList<>();
    private String defaultPlacementId;
    private String defaultUrl;
    private boolean cacheEnabled;
    private boolean video;
    private AdSettings settings;
    private ServerConfig serverConfig;
    private boolean closeOnFinish;
    private int adType;
    /**
     * Stamped in ms since the epoch when the object is built, by either constructor.
     */
    private long createTime = System.currentTimeMillis();
    private CacheEntry cacheEntry;
    private int sourceId;
    private String callerName;
    private boolean ready;
    /**
     * Each ad gets its own tracker, of type 0, not bound and not cached.
     */
    private AdEventTracker tracker = new AdEventTracker();
    private boolean attached;

    /**
     * Leaves id, placement and url null and adType 0 until a caller fills them.
     */
    public AdInfo() {
    }

    public AdInfo(String adId, String placementId, String url, int adType) {
        this.adId = adId;
        this.defaultPlacementId = placementId;
        this.defaultUrl = url;
        this.adType = adType;
    }

    public String getAdId() {
        return adId;
    }

    public CacheKey getCacheKey() {
        return cacheKey;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public List<AdSlot> getSlots() {
        return slots;
    }

    public void setSlots(List<AdSlot> slots) {
        this.slots = slots;
    }

    public String getDefaultPlacementId() {
        return defaultPlacementId;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean hasVideo() {
        return video;
    }

    public AdSettings getSettings() {
        return settings;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public void setServerConfig(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    public boolean isCloseOnFinish() {
        return closeOnFinish;
    }

    public int getAdType() {
        return adType;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public CacheEntry getCacheEntry() {
        return cacheEntry;
    }

    public void setCacheEntry(CacheEntry cacheEntry) {
        this.cacheEntry = cacheEntry;
    }

    /** The ad's id is its tag in reports. */
    @Override
    public String getAdTag() {
        return adId;
    }

    @Override
    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public String getCallerName() {
        return callerName;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public AdEventTracker getTracker() {
        return tracker;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }
}
