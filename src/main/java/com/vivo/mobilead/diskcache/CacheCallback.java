package com.vivo.mobilead.diskcache;

/**
 * Gives the text to store under a key when {@link DiskLruCache#put(String, CacheCallback)} writes it.
 */
public interface CacheCallback {
    String getValue();
}
