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
    private List<AdSlot> slots = new ArrayList<>();
    private String defaultPlacementId;
    private String defaultUrl;
    private boolean cacheEnabled;
    private boolean video;
    private AdSettings settings;
    private ServerConfig serverConfig;
    private boolean closeOnFinish;
    private int adType;
    private long createTime = System.currentTimeMillis();
    private CacheEntry cacheEntry;
    private int sourceId;
    private String callerName;
    private boolean ready;
    private AdEventTracker tracker = new AdEventTracker();
    private boolean attached;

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

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public CacheKey getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(CacheKey cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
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

    public void setDefaultPlacementId(String defaultPlacementId) {
        this.defaultPlacementId = defaultPlacementId;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean hasVideo() {
        return video;
    }

    public void setHasVideo(boolean video) {
        this.video = video;
    }

    public AdSettings getSettings() {
        return settings;
    }

    public void setSettings(AdSettings settings) {
        this.settings = settings;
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

    public void setCloseOnFinish(boolean closeOnFinish) {
        this.closeOnFinish = closeOnFinish;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setCallerName(String callerName) {
        this.callerName = callerName;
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

    public void setTracker(AdEventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }
}
