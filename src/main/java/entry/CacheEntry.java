package entry;

/** The cached copy of an ad's material: its cache key and its status code. */
public class CacheEntry {
    private final String cacheKey;
    private int status;

    public CacheEntry(String cacheKey, int status) {
        this.cacheKey = cacheKey;
        this.status = status;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
