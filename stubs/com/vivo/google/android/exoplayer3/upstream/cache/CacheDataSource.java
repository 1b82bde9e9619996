// Stand-in for the ad SDK's repackaged video player library (com.vivo.google.android.exoplayer3), which can't be had: reads media from a cache, fetching misses from upstream and writing them through the sink.
package com.vivo.google.android.exoplayer3.upstream.cache;

import com.vivo.google.android.exoplayer3.upstream.DataSource;

public class CacheDataSource implements DataSource {
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;

    public interface EventListener {
    }

    public final SimpleCache cache;
    public final DataSource upstream;
    public final DataSource cacheReadSource;
    public final CacheDataSink cacheWriteSink;
    public final int flags;
    public final EventListener eventListener;

    public CacheDataSource(SimpleCache cache, DataSource upstream, DataSource cacheReadSource,
                           CacheDataSink cacheWriteSink, int flags, EventListener eventListener) {
        this.cache = cache;
        this.upstream = upstream;
        this.cacheReadSource = cacheReadSource;
        this.cacheWriteSink = cacheWriteSink;
        this.flags = flags;
        this.eventListener = eventListener;
    }
}
