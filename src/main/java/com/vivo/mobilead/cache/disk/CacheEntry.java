package com.vivo.mobilead.cache.disk;

/**
 * One line of the downloaded-apk index: status, file name, key, size (KB) and time of the last change.
 */
public class CacheEntry {
    public String status;
    public String fileName;
    public String key;
    public long size;
    public long timestamp;
}
