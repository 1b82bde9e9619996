package com.vivo.mobilead.antifraud.context.settings;

/**
 * Batch size and interval (seconds) of the anti-fraud report cache, as the server last set them.
 */
public class CacheSettings {
    private static final CacheSettings INSTANCE = new CacheSettings();
    private volatile int batchSize = -1;
    private volatile int interval = -1;

    public static CacheSettings getInstance() {
        return INSTANCE;
    }

    public void update(int batchSize, int interval) {
        this.batchSize = batchSize;
        this.interval = interval;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getInterval() {
        return interval;
    }
}
