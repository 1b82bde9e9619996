/*
 * A text value held by DiskLruCache with its key; the timestamp is the cache file's last-modified
 * time, read when the entry was loaded or written.
 */
package com.vivo.mobilead.diskcache;

/**
 * A cached text value with the time it was stored.
 */
public class CacheEntry {
    private final String key;
    private final String value;
    private final long timestamp;

    public CacheEntry(String key, String value, long timestamp) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
